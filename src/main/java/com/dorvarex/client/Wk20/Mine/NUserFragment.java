/*
 * Builds the account screen. On view creation it registers with EventBus, wires each account tile
 * to its screen behind a login check, shows the saved language and, for a logged-in user, fetches
 * the profile through AppApi.my_center to fill the balances, nickname, avatar and order-count
 * badges. The multi-state view starts in LOADING only for logged-in users; the request callback
 * moves it to CONTENT or ERROR, and retry re-enters LOADING and fetches again. Choosing a language
 * stores a code under "lang_new", applies it through AppLanguageUtils, then finishes the host
 * activity and relaunches the app. A "refreshProfileData" string event triggers another fetch.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.Chat.AppLanguageUtils;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Profile.InviteActivity;
import com.dorvarex.client.Ui.Profile.MyStaredActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk20.Login.MyOrderActivity;
import com.dorvarex.client.Wk30.LoginActivity30;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.autolayout.utils.AutoUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NUserFragment extends BaseFragment {
    /**
     * Root inflated in onCreateView; initView looks every widget up from it, so it must be
     * assigned before initView runs.
     */
    View view;
    TextView name_text;
    TextView money_text;
    TextView welfare_text;
    TextView integrate_text;
    TextView appraise_text;
    TextView commission_text;
    TextView invite_text;
    TextView address_text;
    TextView wait_appraise_text,wait_pay_text,wait_receive_text,cooperation_text,lxkf_text;
    ImageView user_icon;
    ImageView setting_icon;
    TextView exchange_text,red_packet_text;

    boolean  need = false;
    TextView favorite_text;
    ImageView iv_language;
    /**
     * Language dropdown overlay; ll_pick_language toggles it and a tap on the overlay itself hides
     * it.
     */
    RelativeLayout rl_language;
    TextView language_text;
    LinearLayout ll_china,ll_tailan,ll_eng;
    /**
     * getUserInfo writes tv_2 with the unreceived count and tv_3 with the uncomment count, showing
     * each only when its count is above zero.
     */
    TextView   tv_1,tv_2,tv_3;
    LinearLayout ll_pick_language;
    /**
     * Switches the screen between LOADING, CONTENT and ERROR; only the initial setup, the retry
     * listener and the getUserInfo callbacks change it.
     */
    MultiStateView multiplestatusView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        // onCreateView can run again for the same fragment instance when its view is rebuilt, and
        // unregistering happens only in onDestroy, so the check avoids registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Scales the inflated layout for the screen before any widget is looked up or changed.
        AutoUtils.auto(view);
        // initView must run before initData, because the request started there ends in a callback
        // that writes to these widgets and to multiplestatusView.
        initView();
        initData();
        return view;
    }
    public void initView() {
        multiplestatusView=view.findViewById(R.id.multiplestatusView);
        wait_pay_text=view.findViewById(R.id.wait_pay_text);
        wait_receive_text=view.findViewById(R.id.wait_receive_text);
        wait_appraise_text=view.findViewById(R.id.wait_appraise_text);
        invite_text=view.findViewById(R.id.invite_text);
        cooperation_text=view.findViewById(R.id.cooperation_text);
        address_text=view.findViewById(R.id.address_text);
        welfare_text=view.findViewById(R.id.welfare_text);
        appraise_text=view.findViewById(R.id.appraise_text);
        integrate_text=view.findViewById(R.id.integrate_text);
        user_icon=view.findViewById(R.id.user_icon);
        name_text=view.findViewById(R.id.name_text);
        money_text=view.findViewById(R.id.money_text);
        commission_text=view.findViewById(R.id.commission_text);
        setting_icon=view.findViewById(R.id.setting_icon);
        favorite_text=view.findViewById(R.id.favorite_text);
        lxkf_text=view.findViewById(R.id.lxkf_text);
        iv_language=view.findViewById(R.id.iv_language);
        rl_language=view.findViewById(R.id.rl_language);
        language_text=view.findViewById(R.id.language_text);
        ll_china=view.findViewById(R.id.ll_china);
        ll_tailan=view.findViewById(R.id.ll_tailan);
        ll_eng=view.findViewById(R.id.ll_eng);
        tv_1=view.findViewById(R.id.tv_1);
        tv_2=view.findViewById(R.id.tv_2);
        tv_3=view.findViewById(R.id.tv_3);
        // The choice is saved under "lang_new" before the restart, so the relaunched screen reads
        // it in the label block below; the English and Thai rows follow the same order with "en"
        // and "thai".
        ll_china.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new","cn");
                AppLanguageUtils.changeAppLanguage(getActivity(),"cn");
                waityiqian();
            }
        });
        // Login-gated pattern used by every account tile below: when logged in it opens the target
        // screen; otherwise it shows the login_plz toast and opens LoginActivity30 instead.
        lxkf_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), NLianxikefuActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        ll_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new","en");
                AppLanguageUtils.changeAppLanguage(getActivity(),"en");
                waityiqian();
            }
        });
        ll_tailan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putSharedPreferences("lang_new","thai");
                AppLanguageUtils.changeAppLanguage(getActivity(),"thai");
                waityiqian();
            }
        });
        ll_pick_language=view.findViewById(R.id.ll_pick_language);
        // Each tap flips the dropdown between VISIBLE and GONE.
        ll_pick_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rl_language.getVisibility()== View.VISIBLE){
                    rl_language.setVisibility(View.GONE);
                }else {
                    rl_language.setVisibility(View.VISIBLE);
                }
            }
        });
        rl_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_language.setVisibility(View.GONE);
            }
        });
        // A missing or empty "lang_new" is treated as "cn". Any code other than the three handled
        // here leaves the icon and label as the layout defines them; for example, "en" selects the
        // English icon and the label "English".
        String language=   getSharedPreferences("lang_new");
        if (EmptyUtils.isEmpty(language)){
            language="cn";
        }
        if (language.equals("cn")) {
            iv_language.setImageResource(R.drawable.icon_china_new);
            language_text.setText("简体中文");
        } else if (language.equals("en")) {
            iv_language.setImageResource(R.drawable.icon_eng_new);
            language_text.setText("English");
        } else if (language.equals("thai")) {
            iv_language.setImageResource(R.drawable.icon_tailand_new);
            language_text.setText("ภาษาไทย");
        }
        red_packet_text = view.findViewById(R.id.red_packet_text);
        exchange_text = view.findViewById(R.id.exchange_text);
        // The three order tiles open MyOrderActivity and differ only in the "pink" extra: 0 here,
        // 2 for waiting to receive and 3 for waiting to review.
        wait_pay_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    Intent intent5 = new Intent(getActivity(), MyOrderActivity.class);
                    intent5.putExtra("pink", 0);
                    startActivity(intent5);
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        wait_receive_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    Intent intent5 = new Intent(getActivity(), MyOrderActivity.class);
                    intent5.putExtra("pink", 2);
                    startActivity(intent5);
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        wait_appraise_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    Intent intent5 = new Intent(getActivity(), MyOrderActivity.class);
                    intent5.putExtra("pink", 3);
                    startActivity(intent5);
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        integrate_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLogin()){
                    startActivity(new Intent(getActivity(), JifenDuihuanActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        invite_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        favorite_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), MyStaredActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        cooperation_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), HezuoActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        appraise_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), MyCommetActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        // welfare_text opens FuliActivity with the extra showPop "1", while exchange_text further
        // down opens the same screen with no extra.
        welfare_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    Intent intent=  new Intent(getActivity(), FuliActivity.class);
                    intent.putExtra("showPop","1");
                    startActivity(intent);
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        address_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), NewMyAddressActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        // The settings icon starts no activity; it posts the string "open_draw" on EventBus for
        // another subscriber to handle. This fragment's onEvent reacts only to
        // "refreshProfileData", so it does not act on this post.
        setting_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    EventBus.getDefault().post("open_draw");
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), SetUserInfoActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        //红包
        red_packet_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), NewMyHongbaoActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        //余额
        money_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), NewMyYueActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        //佣金
        commission_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), NewMyYongjinActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        exchange_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    startActivity(new Intent(getActivity(), FuliActivity.class));
                }else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        // LOADING is set only when initData will send a request whose callback leaves that state;
        // logged-out users see the content at once.
        if (isLogin()) {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        } else {
            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
        }
        // Retry shows the loader again and refetches only while the user is logged in.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                if (isLogin()) {
                    getUserInfo();
                }
            }
        });
        // Placeholder avatar shown until getUserInfo loads the "face" image into the same view.
        GlideLoadUtils.getInstance().glideLoad(getActivity(), "https://img1.cdn.example/default/wxapp/avatar.png", user_icon);

    }
    /**
     * Fetches the profile only for a logged-in user, matching the LOADING state set at the end of
     * initView.
     */
    public  void initData(){
        if (isLogin()){
            getUserInfo();
        }
    }



    /**
     * Restarts the app so a new locale takes effect: it finishes the host activity, then gets the
     * package's launch intent and starts it from the application context with
     * FLAG_ACTIVITY_CLEAR_TOP. If the package manager or the launch intent is null, the activity
     * is already finished and nothing is relaunched.
     */
    public void waityiqian() {
        getActivity().finish();
        // restart the app through its launch intent
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        if (packageManager == null) {
            return;
        }
        Intent intent = packageManager.getLaunchIntentForPackage(BaseApplication.getInstance().getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BaseApplication.getInstance().startActivity(intent);
        }

    }
    /**
     * Called from initData, the retry listener and onEvent. The response is read level by level
     * (error, then data, then detail), and each level must be non-empty before the next is read,
     * so a missing level leaves the old values on screen. A non-"0" error shows the server's
     * "message" when present. Both paths end in CONTENT; only onError sets ERROR.
     */
    public void getUserInfo(){
        AppApi.getInstance().my_center(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("?????", "onSuccess: " + s);



                // getFieldValue returns a field as a string, and nested objects are read by
                // passing that string back into getFieldValue, as with data, detail and
                // order_count below.
                String error = GsonUtil.getFieldValue(s, "error");
                // Success requires error to equal "0"; an absent or empty error field falls
                // through to the message branch.
                if (EmptyUtils.isNotEmpty(error)&& error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String detail = GsonUtil.getFieldValue(data, "detail");
                        if (EmptyUtils.isNotEmpty(detail)) {
                            //用户余额信息
                            String money = GsonUtil.getFieldValue(detail, "money");
                           // The "currency" preference is prepended as stored; for example, "$"
                           // and money "12.50" show as "$12.50". The commission line below is
                           // built the same way from reward_money.
                           money_text.setText(getSharedPreferences("currency")+money);
//                           用户佣余额信息
                            String reward_money = GsonUtil.getFieldValue(detail, "reward_money");
                            commission_text.setText(getSharedPreferences("currency")+reward_money);
//                            金豆信息
                            String jifen = GsonUtil.getFieldValue(detail, "jifen");
                            integrate_text.setText(jifen);
                            String nickname = GsonUtil.getFieldValue(detail, "nickname");
                            name_text.setText(nickname);
//                            头像信息
                            GlideLoadUtils.getInstance().glideLoad(getActivity(), GsonUtil.getFieldValue(detail, "face"), user_icon);
                            String order_count = GsonUtil.getFieldValue(detail, "order_count");
                            String uncomment = GsonUtil.getFieldValue(order_count, "uncomment");
                            // unpaid is read here, but only the unreceived and uncomment badges
                            // are updated below.
                            String unpaid = GsonUtil.getFieldValue(order_count, "unpaid");
                            String unreceived = GsonUtil.getFieldValue(order_count, "unreceived");
                            // The badge shows only for a positive count: "3" makes tv_2 visible
                            // with "3", while "0" or an empty value hides it. The uncomment badge
                            // on tv_3 follows the same rule.
                            if (EmptyUtils.isNotEmpty(unreceived)&&Integer.parseInt(unreceived)>0){
                                tv_2.setText(unreceived);
                                tv_2.setVisibility(View.VISIBLE);
                            }else {
                                tv_2.setVisibility(View.GONE);
                            }
                            if (EmptyUtils.isNotEmpty(uncomment)&&Integer.parseInt(uncomment)>0){
                                tv_3.setText(uncomment);
                                tv_3.setVisibility(View.VISIBLE);
                            }else {
                                tv_3.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                // Reached for both the success and the error-code branches, so any response the
                // server answers clears the loader.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
            }

            // Transport failures show the KeyParams.NotWork toast and switch to ERROR, where the
            // retry listener set in initView can fetch again.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread whatever thread posts the event, so getUserInfo and the view updates
     * it leads to start there. Every other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
      if (event.equals("refreshProfileData")){
          getUserInfo();
      }
    }
}
