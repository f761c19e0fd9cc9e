/*
 * initView reads the stored code from "lang_new", treating none as "cn", and shows the marker on
 * the matching row. Each row tap goes through widgetClick to pick with its code, and pick saves
 * the code, sets AppApi.Language, switches the app locale, rebuilds the other open activities and
 * closes this screen.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Chat.AppLanguageUtils;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.MActivityManager;

/**
 * Language of the profile screen: Chinese, English or Thai. The code is stored under "lang_new"
 * (as the first-run picker does), applied to the app and sent with later requests; the screens
 * left open are rebuilt in the new language.
 */
public class LanguagePickActivity extends BaseActivity {
    ImageView iv_back;
    RelativeLayout ll_china, ll_eng, ll_tailan;
    TextView tv_now_china, tv_now_eng, tv_now_tailan;

    @Override
    public int bindLayout() {
        return R.layout.ui_language_pick;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        ll_china = $(R.id.ll_china);
        ll_eng = $(R.id.ll_eng);
        ll_tailan = $(R.id.ll_tailan);
        tv_now_china = $(R.id.tv_now_china);
        tv_now_eng = $(R.id.tv_now_eng);
        tv_now_tailan = $(R.id.tv_now_tailan);
        // nothing stored yet counts as Chinese
        String language = getSharedPreferences("lang_new");
        if (EmptyUtils.isEmpty(language)) {
            language = "cn";
        }
        // Only "cn", "en" and "thai" match; any other stored code leaves all three markers hidden.
        tv_now_china.setVisibility(language.equals("cn") ? View.VISIBLE : View.GONE);
        tv_now_eng.setVisibility(language.equals("en") ? View.VISIBLE : View.GONE);
        tv_now_tailan.setVisibility(language.equals("thai") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        ll_china.setOnClickListener(this);
        ll_eng.setOnClickListener(this);
        ll_tailan.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // The four views are told apart by comparing references.
        if (v == iv_back) {
            finish();
        } else if (v == ll_china) {
            pick("cn");
        } else if (v == ll_eng) {
            pick("en");
        } else if (v == ll_tailan) {
            pick("thai");
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Saving comes first so the choice persists; AppApi.Language changes what later requests send,
     * and the locale changes before the rebuild so recreated screens load the new strings.
     */
    public void pick(String language) {
        putSharedPreferences("lang_new", language);
        AppApi.Language = language;
        AppLanguageUtils.changeAppLanguage(this, language);
        // This activity is not among those rebuilt; it finishes instead and returns to a screen
        // already recreated.
        MActivityManager.getInstance().recreateAllOtherActivity(this);
        finish();
    }
}
