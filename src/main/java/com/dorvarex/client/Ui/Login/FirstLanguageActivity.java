/*
 * First-run language picker that also shows a protocol-consent dialog and asks for fine location
 * permission. On start, doBusiness goes straight to MainActivity30 when a language code was
 * already saved under lang_new. Otherwise each language row wired in setListener switches the
 * locale through LanguageUtil, shows a pop_first_notice anchored on rl_cn and records a code in
 * pick. For most rows it also redraws the selection markers through pickInit. The choice is only
 * persisted when the EventBus string "pickAndContinue" arrives, which writes pick to lang_new and
 * opens MainActivity30. Views must be bound in initView before setListener or pickInit touch them.
 */
package com.dorvarex.client.Ui.Login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.LanguageUtil;
import com.dorvarex.client.Util.WuKongUtil;
import com.dorvarex.client.Wk30.MainActivity30;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第一次选择语言
 */
public class FirstLanguageActivity extends BaseActivity {

    ImageView iv_back;
    /**
     * One tappable row per language, plus rlIn declared further down, eight rows in all; each
     * row's listener writes its own code into pick.
     */
    RelativeLayout rl_cn, rl_cn_fan, rl_en, rl_th, rl_km, rl_ko, rl_vi;

    /**
     * Code of the last tapped row, such as "cn", "zh_rtw", "en", "thai", "km", "ko", "vi" or "in";
     * it is empty until a row is tapped and is written to lang_new only in onEvent.
     */
    String pick = "";
    boolean need = false;

    @Override
    public int bindLayout() {
        // The layout must contain every id looked up in initView, because setListener and pickInit
        // use the fields without null checks.
        return R.layout.ui_language;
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
        // These lookups must run before setListener and pickInit, which dereference the row and
        // marker fields directly.
        iv_back = $(R.id.iv_back);
        rl_cn = $(R.id.rl_cn);
        rl_cn_fan = $(R.id.rl_cn_fan);
        rl_en = $(R.id.rl_en);
        rl_th = $(R.id.rl_th);
        rl_km = $(R.id.rl_km);
        rl_ko = $(R.id.rl_ko);
        rl_vi = $(R.id.rl_vi);
        tvNow = findViewById(R.id.tv_now);
        imgOne = findViewById(R.id.img_one);
        tvNowSeven = findViewById(R.id.tv_now_seven);
        imgSeven = findViewById(R.id.img_seven);
        tvNowTow = findViewById(R.id.tv_now_tow);
        imgTow = findViewById(R.id.img_tow);
        tvNowThree = findViewById(R.id.tv_now_three);
        imgThree = findViewById(R.id.img_three);
        tvNowFour = findViewById(R.id.tv_now_four);
        imgFour = findViewById(R.id.img_four);
        tvNowFive = findViewById(R.id.tv_now_five);
        imgFive = findViewById(R.id.img_five);
        rlIn = findViewById(R.id.rl_in);
    }

    /**
     * Pairs as pickInit assigns them: One for "cn"/"zn", Tow for "en", Three for "th"/"thai", Four
     * for "km", Five for "ko" and Seven for "zh_rtw"/"zh_rTW".
     */
    private TextView tvNow;
    private ImageView imgOne;
    private TextView tvNowSeven;
    private ImageView imgSeven;
    private TextView tvNowTow;
    private ImageView imgTow;
    private TextView tvNowThree;
    private ImageView imgThree;
    private TextView tvNowFour;
    private ImageView imgFour;
    private TextView tvNowFive;
    private ImageView imgFive;
    private RelativeLayout rlIn;

    public void initPick() {
    }

    @Override
    public void setListener() {
        // The back arrow is hidden on this screen, so its finish listener only fires if the view
        // is made visible again.
        iv_back.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initPick();
        rl_cn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateLocale applies the chosen locale at once and its boolean result lands in
                // need. The notice is anchored on rl_cn whichever row was tapped. pick is set
                // before pickInit runs, so the markers reflect the new code.
                need = LanguageUtil.updateLocale(FirstLanguageActivity.this, LanguageUtil.LOCALE_CHINESE);
                new pop_first_notice(FirstLanguageActivity.this).show(rl_cn);
                pick = "cn";
                pickInit();
            }
        });
        rl_cn_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(FirstLanguageActivity.this, LanguageUtil.TRADITIONAL_CHINESE);
                new pop_first_notice(FirstLanguageActivity.this).show(rl_cn);
                // The stored code is the lower-case "zh_rtw"; pickInit matches both it and
                // "zh_rTW" to the Seven marker.
                pick = "zh_rtw";
                pickInit();
            }
        });
        rl_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(FirstLanguageActivity.this, LanguageUtil.LOCALE_ENGLISH);
                new pop_first_notice(FirstLanguageActivity.this).show(rl_cn);
                pick = "en";
                pickInit();
            }
        });
        rl_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(FirstLanguageActivity.this, LanguageUtil.LOCALE_TAILAND);
                new pop_first_notice(FirstLanguageActivity.this).show(rl_cn);
                // Thai is stored as "thai" rather than "th", and pickInit accepts both spellings.
                pick = "thai";
                pickInit();
            }
        });
        rl_km.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(FirstLanguageActivity.this, LanguageUtil.LOCALE_KHMER);
                new pop_first_notice(FirstLanguageActivity.this).show(rl_cn);
                pick = "km";
                pickInit();
            }
        });
        rl_ko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(FirstLanguageActivity.this, LanguageUtil.LOCALE_KOREAN);
                new pop_first_notice(FirstLanguageActivity.this).show(rl_cn);
                pick = "ko";
                pickInit();
            }
        });
        rl_vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(FirstLanguageActivity.this, LanguageUtil.LOCALE_VIETNAMESE);
                new pop_first_notice(FirstLanguageActivity.this).show(rl_cn);
                pick = "vi";
            }
        });

        rlIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                need = LanguageUtil.updateLocale(FirstLanguageActivity.this, LanguageUtil.LOCALE_IN);
                new pop_first_notice(FirstLanguageActivity.this).show(rl_cn);
                pick = "in";
            }
        });

    }


    @Override
    public void doBusiness(Context mContext) {
        // A non-empty lang_new means a language was confirmed on an earlier run. The saved code is
        // reapplied through changeAppLanguage, and the screen hands over to MainActivity30.
        String langNew = getSharedPreferences("lang_new");
        if (EmptyUtils.isNotEmpty(langNew)) {
            LanguageUtil.changeAppLanguage(this, langNew, MainActivity30.class);
            startActivity(MainActivity30.class);
            finish();
        }
        // The consent dialog and the permission request are started back to back, and neither
        // waits for the other.
        agreeProtocol();
        initPermission();
    }

    void agreeProtocol() {
        // When isHTEU() is true, consent is recorded without asking, so the check below never
        // shows the dialog for that case.
        if (WuKongUtil.getInstance().isHTEU()) {
            putSharedPreferences("isAgree", "1");
        }
        // Only the exact stored value "1" counts as agreed; any other value shows the dialog again
        // on each start.
        if (!getSharedPreferences("isAgree").equals("1")) {
            // setCancelable(false) keeps back presses from closing the dialog, so only the two
            // buttons dismiss it.
            CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.alert_protocol) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView tvContent = v.findViewById(R.id.tv_content);
                    TextView tvDisagree = v.findViewById(R.id.tv_disaggre);
                    TextView tvAgree = v.findViewById(R.id.tv_agree);
                    // The HTML-parsed text is only used to locate the two agreement titles, while
                    // the builder holds the raw resource string, so the span offsets assume both
                    // versions line up character for character.
                    Spanned agreed_and_read = Html.fromHtml(getString(R.string.agreed_and_read), Html.FROM_HTML_MODE_LEGACY);
                    String tmp1 = getString(R.string.service_agreement);
                    String tmp2 = getString(R.string.privacy_agreement);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(getString(R.string.agreed_and_read));
                    // The clickable range is the title's index in the parsed text, shifted by one.
                    // Example: if tmp1 starts at 10 and has length 4, characters 11 up to 15
                    // become clickable. If the title is absent, indexOf gives -1 and the range
                    // starts at 0. A tap opens DProtocolActivity with type "2".
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(FirstLanguageActivity.this, DProtocolActivity.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            //重新这个方法是为了设置文字的颜色而不是原来的蓝色
                            ds.setColor(Color.parseColor("#FFFF8935"));
                            //是否需要下划线
                            ds.setUnderlineText(false);
                        }
                    }, agreed_and_read.toString().indexOf(tmp1) + 1, agreed_and_read.toString().indexOf(tmp1) + tmp1.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The same construction is used for the privacy title, but a tap opens
                    // DProtocolActivity with type "6".
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(FirstLanguageActivity.this, DProtocolActivity.class);
                            intent.putExtra("type", "6");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            //重新这个方法是为了设置文字的颜色而不是原来的蓝色
                            ds.setColor(Color.parseColor("#FFFF8935"));
                            //是否需要下划线
                            ds.setUnderlineText(false);
                        }
                    }, agreed_and_read.toString().indexOf(tmp2) + 1, agreed_and_read.toString().indexOf(tmp2) + tmp2.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod routes taps to the ClickableSpans; without it the titles
                    // would be coloured but inert.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                    tvDisagree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disagree only closes the dialog and leaves isAgree unset, so the
                            // dialog comes back on the next start while the language rows stay
                            // usable meanwhile.
                            dialog.dismiss();
                        }
                    });
                    tvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Storing "1" is what makes the check in agreeProtocol skip the dialog
                            // on later starts.
                            putSharedPreferences("isAgree", "1");
                        }
                    });
                }
            }).setMaskColor(Color.parseColor("#4D000000")).setCancelable(false).show(this);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the preference write and the
     * activity switch are safe even if the string was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

        // Only "pickAndContinue" is handled and other strings are ignored; this is the only place
        // pick is persisted.
        switch (event) {
            case "pickAndContinue":
                // Once lang_new holds a code, doBusiness bypasses this screen on the next launch.
                putSharedPreferences("lang_new", pick);
                startActivity(MainActivity30.class);
                finish();
                break;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity(Intent) funnels into this method, so launches such as the
        // protocol pages pass the CheckDoubleUtil guard. When the guard returns false, the intent
        // is dropped without feedback.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent) == true) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    //进入页面以后检查权限
    private void initPermission() {
        // Both branches send the same ACCESS_FINE_LOCATION request with code 1 and differ only in
        // their log line. No rationale is shown, and this class does not read the result.
        if (ContextCompat.checkSelfPermission(FirstLanguageActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {//没有开启权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(FirstLanguageActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {//被拒绝了，但是没有选不再弹出权限请求
                ActivityCompat.requestPermissions(FirstLanguageActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                Log.d("info:", "-----get--Permissions--success--1-");
            } else {
                Log.d("info:", "-----get--Permissions--success--2-");
                ActivityCompat.requestPermissions(FirstLanguageActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }


    private void pickInit() {
        // One pair gets the selected image ic_circle_orange_select and a visible label, and every
        // other pair gets the unselected image and INVISIBLE, which keeps its space unlike GONE.
        // Example: "km" selects imgFour and shows tvNowFour. "vi" leaves every pair unselected and
        // hidden. Codes with no case, such as "in" or "", leave the markers unchanged.
        switch (pick) {
            case "cn":
                Log.e("by_check:cn", pick.toString());
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select, imgOne);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                tvNow.setVisibility(View.VISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                break;
            case "zh_rTW":
            case "zh_rtw":
                Log.e("by_check:cn", pick.toString());
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select, imgSeven);

                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.VISIBLE);
                break;
            // "zn" yields the same state as "cn", though no listener here sets that code.
            case "zn":
                Log.e("by_check:zn", pick.toString());
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select, imgOne);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                tvNow.setVisibility(View.VISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                break;
            case "en":
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select, imgTow);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.VISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                break;
            case "th":
            case "thai":
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select, imgThree);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.VISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                break;
            case "km":
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select, imgFour);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.VISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                break;
            case "ko":
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select, imgFive);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.VISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                break;
            case "vi":
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgOne);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgTow);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgThree);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFour);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgFive);
                GlideLoadUtils.getInstance().glideLoad(FirstLanguageActivity.this, R.drawable.ic_circle_orange_select_un, imgSeven);
                tvNow.setVisibility(View.INVISIBLE);
                tvNowTow.setVisibility(View.INVISIBLE);
                tvNowThree.setVisibility(View.INVISIBLE);
                tvNowFour.setVisibility(View.INVISIBLE);
                tvNowFive.setVisibility(View.INVISIBLE);
                tvNowSeven.setVisibility(View.INVISIBLE);
                break;

        }
    }
}
