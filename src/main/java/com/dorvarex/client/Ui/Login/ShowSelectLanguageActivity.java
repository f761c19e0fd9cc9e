/*
 * Lets the user pick one of eight app languages, then returns to the screen that opened it. Each
 * language row's click handler does four things: it switches the locale through LanguageUtil,
 * saves a short code under the "lang_new" preference, puts a LANGUAGE value into OkGo's common
 * request headers and calls pickInit. pickInit marks the matching row with a selected circle and
 * its "now" label. The chosen code lives in the pick field, which initParms loads from preferences
 * and doBusiness draws, so the views must be bound before that first redraw. Leaving through the
 * back arrow or the system back key reads the saved code again, applies it through
 * LanguageUtil.changeAppLanguage and restarts SetNewActivity or MainActivity30 according to
 * markActivity.
 */
package com.dorvarex.client.Ui.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.LanguageUtil;
import com.dorvarex.client.Wk30.MainActivity30;
import com.dorvarex.client.Wk30.SetNewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.greenrobot.eventbus.EventBus;

/**
 * 语言选择页面，markActivity 传入 SetNewActivity 或 MainActivity30，返回时跳回对应页面
 */
public class ShowSelectLanguageActivity extends BaseActivity {


    /**
     * Eight "now" labels, one per language slot; for a matched code pickInit makes only the label
     * of the active slot visible and hides the other seven.
     */
    private TextView tvNow, tvNowTow, tvNowThree, tvNowFour, tvNowFive, tvNowSix, tvNowSeven, tvNowEight;
    /**
     * Selection circles in the same slot order as the labels, filled through GlideLoadUtils with
     * either the selected or the unselected drawable; ivBack is the on-screen back arrow wired in
     * setListener.
     */
    private ImageView imgOne, imgTow, imgThree, imgFour, imgFive, imgSix, imgSeven, imgEight,ivBack;
    /**
     * Current language code. It starts as the value saved under "lang_new", is overwritten by each
     * row click and is the switch key in pickInit; the click handlers also write it back to
     * preferences before redrawing.
     */
    private String pick = "";
    /**
     * Holds the result of the most recent LanguageUtil.updateLocale call made by a row click.
     */
    boolean need = false;

    /**
     * Name of the screen to go back to, taken from the "markActivity" extra. Only the exact
     * strings "SetNewActivity" and "MainActivity30" start another screen on exit; any other value,
     * including the default empty string, just finishes this activity.
     */
    private String markActivity = "";

    //英语
    private RelativeLayout rlTowEnglish;
    private TextView tvEnglish;
    //中文
    private RelativeLayout rlOneChinese;
    /**
     * Row for Traditional Chinese, whose indicator and label are slot seven rather than slot one
     * beside simplified Chinese.
     */
    private RelativeLayout rlSevenChinese;
    private TextView tvChinese;
    private TextView tvChineseFan;

    //泰文
    private RelativeLayout rlThreeTai;
    private TextView tvTai;
    //高棉文
    private RelativeLayout rlFourKm;
    private TextView tvKm;
    //韩文
    private RelativeLayout rlFiveKo;
    private TextView tvKo;
    //越南文
    private RelativeLayout rlSixVi;
    private TextView tvVi;
    //印尼文
    private RelativeLayout rlEightIn;
    private TextView tvIn;
    /**
     * Row containers paired with the eight indicator slots; they are bound in initView, while the
     * clicks are attached to the per-language rows such as rlOneChinese.
     */
    private RelativeLayout rlOne,rlTow,rlThree,rlFour,rlFive,rlSix,rlSeven,rlEight;
    @Override
    public int bindLayout() {
        return R.layout.activity_show_select_language;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }
    @Override
    public void initParms(Bundle parms) {
        // The bundle may be absent when the screen is opened without extras; markActivity then
        // keeps its empty default.
        if(EmptyUtils.isNotEmpty(parms)){
            // getString with a default returns "" when the key is missing, so the equals calls on
            // markActivity later never see null from this path.
            markActivity = parms.getString("markActivity","");
            // When opened from MainActivity30, a plain "markActivity" string is posted on the
            // default EventBus, reaching any subscriber registered for String events.
            if (markActivity.equals("MainActivity30")){
                EventBus.getDefault().post("markActivity");
            }
        }
        //读本地
        pick = getSharedPreferences("lang_new");
    }

    @Override
    public void initView() {


        // Traditional Chinese row and its text, bound separately from the slot-seven indicator
        // views below.
        rlSevenChinese = findViewById(R.id.rl_seven_chinese);
        tvChineseFan=findViewById(R.id.tv_chinese_fan);


        tvNowSeven=findViewById(R.id.tv_now_seven);
        rlSeven = findViewById(R.id.rl_seven);
        imgSeven = findViewById(R.id.img_seven);

        ivBack=findViewById(R.id.iv_back);

        rlOneChinese = findViewById(R.id.rl_one_chinese);
        tvChinese = findViewById(R.id.tv_chinese);

        tvNow = findViewById(R.id.tv_now);
        rlOne = findViewById(R.id.rl_one);
        imgOne = findViewById(R.id.img_one);

        rlTowEnglish = findViewById(R.id.rl_tow_english);
        tvEnglish = findViewById(R.id.tv_english);

        tvNowTow = findViewById(R.id.tv_now_tow);
        rlTow = findViewById(R.id.rl_tow);
        imgTow = findViewById(R.id.img_tow);

        //泰文
        rlThreeTai = findViewById(R.id.rl_three_tai);
        tvTai= findViewById(R.id.tv_tai);

        tvNowThree = findViewById(R.id.tv_now_three);
        rlThree = findViewById(R.id.rl_three);
        imgThree = findViewById(R.id.img_three);

        //高棉文
        rlFourKm = findViewById(R.id.rl_four_km);
        tvKm = findViewById(R.id.tv_km);
        tvNowFour = findViewById(R.id.tv_now_four);
        rlFour = findViewById(R.id.rl_four);
        imgFour = findViewById(R.id.img_four);
        //韩文
        rlFiveKo = findViewById(R.id.rl_five_ko);
        tvKo = findViewById(R.id.tv_ko);
        tvNowFive = findViewById(R.id.tv_now_five);
        rlFive = findViewById(R.id.rl_five);
        imgFive = findViewById(R.id.img_five);
        //越南文
        rlSixVi = findViewById(R.id.rl_six_vi);
        tvVi = findViewById(R.id.tv_vi);
        tvNowSix = findViewById(R.id.tv_now_six);
        rlSix = findViewById(R.id.rl_six);
        imgSix = findViewById(R.id.img_six);
        //印尼文
        rlEightIn = findViewById(R.id.rl_eight_in);
        tvIn = findViewById(R.id.tv_in);
        tvNowEight = findViewById(R.id.tv_now_eight);
        rlEight = findViewById(R.id.rl_eight);
        imgEight = findViewById(R.id.img_eight);
    }

    @Override
    public void setListener() {
        //中文
        rlOneChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(ShowSelectLanguageActivity.this, LanguageUtil.LOCALE_CHINESE);
                pick = "cn";
                //存本地
                putSharedPreferences("lang_new", pick);
                //存请求头中
                HttpHeaders headers = new HttpHeaders();
                headers.put("LANGUAGE",pick);
                // OkGo keeps common headers for later requests, so each request after this click
                // carries the LANGUAGE value; here it equals the stored code "cn".
                OkGo.getInstance().addCommonHeaders(headers);
                // Redraws from the pick just set, so the clicked row becomes the marked one at
                // once without reopening the screen.
                pickInit();
            }
        });

        //繁体
        rlSevenChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(ShowSelectLanguageActivity.this, LanguageUtil.TRADITIONAL_CHINESE);
                // Stored as "zh_rTW", which pickInit matches in its first case together with the
                // lowercase form "zh_rtw".
                pick = "zh_rTW";
                //存本地
                putSharedPreferences("lang_new", pick);
                //存请求头中
                HttpHeaders headers = new HttpHeaders();
                // Sends the same literal as the stored code.
                headers.put("LANGUAGE","zh_rTW");
                OkGo.getInstance().addCommonHeaders(headers);
                pickInit();
            }
        });

        //英文
        rlTowEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(ShowSelectLanguageActivity.this, LanguageUtil.LOCALE_ENGLISH);
                pick = "en";
                //存本地
                putSharedPreferences("lang_new", pick);
                //存请求头中
                HttpHeaders headers = new HttpHeaders();
                headers.put("LANGUAGE",pick);
                OkGo.getInstance().addCommonHeaders(headers);
                pickInit();
            }
        });
        //泰国
        rlThreeTai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(ShowSelectLanguageActivity.this, LanguageUtil.LOCALE_TAILAND);
                // Thai uses "th" for both the stored code and the header.
                pick = "th";
                //存本地
                putSharedPreferences("lang_new", pick);
                //存请求头中
                HttpHeaders headers = new HttpHeaders();
                headers.put("LANGUAGE",pick);
                OkGo.getInstance().addCommonHeaders(headers);
                pickInit();
            }
        });
        //高棉文
        rlFourKm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(ShowSelectLanguageActivity.this, LanguageUtil.LOCALE_KHMER);
                pick = "km";
                //存本地
                putSharedPreferences("lang_new", pick);
                //存请求头中
                HttpHeaders headers = new HttpHeaders();
                // The header value differs from the stored code: preferences keep "km" while the
                // header gets "kh". pickInit switches on the stored code, so changing one of the
                // two does not change the other.
                headers.put("LANGUAGE","kh");
                OkGo.getInstance().addCommonHeaders(headers);
                pickInit();
            }
        });
        //韩文
        rlFiveKo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(ShowSelectLanguageActivity.this, LanguageUtil.LOCALE_KOREAN);
                pick = "ko";
                //存本地
                putSharedPreferences("lang_new", pick);
                //存请求头中
                HttpHeaders headers = new HttpHeaders();
                // Stored code "ko" but header "kr", the same split as for Khmer.
                headers.put("LANGUAGE","kr");
                OkGo.getInstance().addCommonHeaders(headers);
                pickInit();
            }
        });
        //越南语
        rlSixVi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(ShowSelectLanguageActivity.this, LanguageUtil.LOCALE_VIETNAMESE);
                pick = "vi";
                //存本地
                putSharedPreferences("lang_new", pick);
                //存请求头中
                HttpHeaders headers = new HttpHeaders();
                // Stored code "vi" but header "vn".
                headers.put("LANGUAGE","vn");
                OkGo.getInstance().addCommonHeaders(headers);
                pickInit();
            }
        });
        //印尼语
        rlEightIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(ShowSelectLanguageActivity.this, LanguageUtil.LOCALE_IN);
                pick = "in";
                //存本地
                putSharedPreferences("lang_new", pick);
                //存请求头中
                HttpHeaders headers = new HttpHeaders();
                // Indonesian uses "in" for both the stored code and the header.
                headers.put("LANGUAGE","in");
                OkGo.getInstance().addCommonHeaders(headers);
                pickInit();
            }
        });

        //返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the language from preferences rather than from pick; after a row click the
                // two agree because each handler saves before redrawing.
                String languages = getSharedPreferences("lang_new");
                if(markActivity.equals("SetNewActivity")){
                    // The target class is handed to changeAppLanguage before the explicit start of
                    // that same screen below.
                    LanguageUtil.changeAppLanguage(ShowSelectLanguageActivity.this, languages,SetNewActivity.class);
                    Intent intent = new Intent(ShowSelectLanguageActivity.this, SetNewActivity.class);
                    // NEW_TASK together with CLEAR_TASK discards the current task, so
                    // SetNewActivity starts as the only screen in a fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else if (markActivity.equals("MainActivity30")){
                    LanguageUtil.changeAppLanguage(ShowSelectLanguageActivity.this, languages,MainActivity30.class);
                    Intent intent = new Intent(ShowSelectLanguageActivity.this, MainActivity30.class);
                    //接受一个新的intent，避免多次进入同一个activity
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Position 3 is sent to MainActivity30 as the "position" extra; with
                    // SINGLE_TOP an existing instance brought to the top receives it as a new
                    // intent.
                    intent.putExtra("position", 3);
                    startActivity(intent);
                }
                // Runs for every markActivity value, so an unrecognised value closes the screen
                // without starting anything.
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Draws the initial selection from the code loaded in initParms. When that code matches no
        // case in pickInit, no circle or label is touched and the layout's own state remains.
        pickInit();
    }

    /**
     * Maps the code in pick to one of eight slots and, for a matched code, sets all eight circles
     * and all eight labels, so the previous selection is cleared. The slots are: 1 simplified
     * Chinese ("cn" or "zn"), 2 "en", 3 "th", 4 "km", 5 "ko", 6 "vi", 7 Traditional Chinese
     * ("zh_rTW" or "zh_rtw"), 8 "in". For example, after a Korean click pick is "ko", so imgFive
     * gets the selected drawable, tvNowFive becomes visible and the other seven of each are reset.
     */
    private void pickInit() {
        switch (pick) {
            // Both capitalisations reach slot seven; the click handler itself stores only
            // "zh_rTW".
            case "zh_rTW":
            case "zh_rtw":
            Log.e("by_check:cn", pick.toString());
            GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
            GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
            GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
            GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
            GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
            GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSix);
            // Only slot seven gets the selected drawable here; every other slot is given the
            // unselected one.
            GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgSeven);
            GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgEight);

            // Labels are hidden with INVISIBLE rather than GONE, so they still take their space
            // and the rows do not shift when the selection moves.
            tvNow.setVisibility(View.INVISIBLE);
            tvNowTow.setVisibility(View.INVISIBLE);
            tvNowThree.setVisibility(View.INVISIBLE);
            tvNowFour.setVisibility(View.INVISIBLE);
            tvNowFive.setVisibility(View.INVISIBLE);
            tvNowSix.setVisibility(View.INVISIBLE);
            tvNowSeven.setVisibility(View.VISIBLE);
            tvNowEight.setVisibility(View.INVISIBLE);

            break;
            case "vi":
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgSix);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgEight);

                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSix.setVisibility(View.VISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                tvNowEight.setVisibility(View.INVISIBLE);
                break;
            case "in":
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSix);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgEight);

                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSix.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                tvNowEight.setVisibility(View.VISIBLE);
                break;
            case "ko":
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgFive);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSix);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgEight);

                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.VISIBLE);
                tvNowSix.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                tvNowEight.setVisibility(View.INVISIBLE);
                break;
            case "km":
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgFour);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSix);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgEight);

                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.VISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSix.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                tvNowEight.setVisibility(View.INVISIBLE);
                break;
            case "th":
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgThree);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSix);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgEight);

                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.VISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSix.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                tvNowEight.setVisibility(View.INVISIBLE);
                break;
            // "zn" is handled exactly like "cn" and selects slot one; no handler in this class
            // stores "zn", so it reaches pick only through the saved preference.
            case "zn":
                Log.e("by_check:zn", pick.toString());
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgOne);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSix);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgEight);

                tvNow.setVisibility(View.VISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSix.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                tvNowEight.setVisibility(View.INVISIBLE);
                break;
            case "en":
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgTow);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSix);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgEight);

                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.VISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSix.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                tvNowEight.setVisibility(View.INVISIBLE);
                break;
            case "cn":
                Log.e("by_check:cn", pick.toString());
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select, imgOne);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSix);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                GlideLoadUtils.getInstance().glideLoad(ShowSelectLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgEight);

                tvNow.setVisibility(View.VISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSix.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                tvNowEight.setVisibility(View.INVISIBLE);
                break;
        }
    }

    //安卓的返回键和屏幕底部的返回键
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the same return logic as the back arrow, with one
        // difference: the MainActivity30 branch also calls recreate before sending its intent.
        super.onBackPressed();
        // As with the back arrow, the saved code, not pick, is applied to the target screen.
        String languages = getSharedPreferences("lang_new");
        if(markActivity.equals("SetNewActivity")){
            LanguageUtil.changeAppLanguage(ShowSelectLanguageActivity.this, languages,SetNewActivity.class);
            Intent intent = new Intent(ShowSelectLanguageActivity.this, SetNewActivity.class);
            // Clears the task so that SetNewActivity becomes its only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else if (markActivity.equals("MainActivity30")){
            LanguageUtil.changeAppLanguage(ShowSelectLanguageActivity.this, languages,MainActivity30.class);
            // Unlike the back-arrow path, this branch calls recreate here, between applying the
            // language and starting MainActivity30.
            recreate();
            Intent intent = new Intent(ShowSelectLanguageActivity.this, MainActivity30.class);
            //接受一个新的intent，避免多次进入同一个activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Same position extra as the back-arrow path, so both exits hand MainActivity30 the
            // same value.
            intent.putExtra("position", 3);
            startActivity(intent);
        }
        finish();
    }
}
