/*
 * Language picker activity: each of its three rows asks LanguageUtil.updateLocale to switch
 * locale, and only when that returns true does it save the code under "language", copy it into the
 * static AppApi.Language and recreate every other activity tracked by MActivityManager. The picker
 * finishes after any tap. The other BaseActivity hooks are left empty, so widgets are found and
 * wired in doBusiness.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.LanguageUtil;
import com.dorvarex.client.Util.MActivityManager;

public class NewChangeLag extends BaseActivity {
    LinearLayout ll_china, ll_tailan, ll_eng, ll_pick_language;
    /**
     * Holds the result of the latest updateLocale call and is read only right after that call.
     */
    boolean need = false;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_new_change_lang;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
    }

    @Override
    public void doBusiness(Context mContext) {
        // Lookups happen here because initView is empty; doBusiness is where this activity gets
        // its views.
        ll_china=  findViewById(R.id.ll_china);
        ll_tailan= findViewById(R.id.ll_tailan);
        ll_eng=  findViewById(R.id.ll_eng);
        ll_china.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is saved and the other activities are recreated only when updateLocale
                // returns true. The English and Thai rows repeat this with "en" and "thai".
                need = LanguageUtil.updateLocale(NewChangeLag.this, LanguageUtil.LOCALE_CHINESE);
                if (need) {
                    putSharedPreferences("language","cn");
                    AppApi.Language = "cn";
                    MActivityManager.getInstance().recreateAllOtherActivity(NewChangeLag.this);
                }
                // finish sits outside the check, so the picker closes even when updateLocale
                // returns false.
                finish();
            }
        });
        ll_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(NewChangeLag.this, LanguageUtil.LOCALE_ENGLISH);
                if (need) {
                    putSharedPreferences("language","en");
                    AppApi.Language = "en";
                    MActivityManager.getInstance().recreateAllOtherActivity(NewChangeLag.this);
                }
                finish();
            }
        });
        ll_tailan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(NewChangeLag.this, LanguageUtil.LOCALE_TAILAND);
                if (need) {
                    putSharedPreferences("language","thai");
                    AppApi.Language = "thai";
                    MActivityManager.getInstance().recreateAllOtherActivity(NewChangeLag.this);
                }
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }
}
