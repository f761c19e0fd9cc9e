/*
 * Builds the account screen: it inflates the layout, binds the views, wires the click handlers and
 * loads profile, balance and order-count data from AppApi each time the page resumes or becomes
 * visible to the user. Most handlers first check isLogin and send logged-out users to
 * LoginActivity30 with a toast. Some handlers also need a non-empty "beseUrl" preference before
 * they navigate. At view creation a separate request stores an advertisement payload in getDate.
 * When setUserVisibleHint later reports the page visible and that payload has a "b08me5" entry, a
 * centered CustomDialog shows its image and sends a Popup_Window_Exposure event, using the
 * exposure ID that createTimeMillis stores in UmengPageUtil.
 */
package com.dorvarex.client.Wk30;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Gk20.NewHome.WebActivity;
import com.dorvarex.client.Ui.Login.ShowSelectLanguageActivity;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ImageScale;
import com.dorvarex.client.Util.LanguageUtil;
import com.dorvarex.client.Util.LaunchADUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Util.UmengUtil30.Umeng_Exposure_ID_Bean;
import com.dorvarex.client.Wk20.Mine.FuliActivity;
import com.dorvarex.client.Wk20.Mine.NewMyHongbaoActivity;
import com.dorvarex.client.Wk30.Bean.OrderListBean;
import com.dorvarex.client.Wk30.Bean.UserBean;
import com.dorvarex.client.Wk30.Util30.JumpTool;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的界面
public class UserFragment30 extends BaseFragment {
    /**
     * Root view inflated in onCreateView. initView resolves every widget through it, so initView
     * must run after inflation.
     */
    View view;
    private LinearLayout llTvLanguage;
    private TextView tvLanguage;
    private LinearLayout llJifen, llYue;
    private TextView tvMoneyType;
    private ImageView ivSvg;
    private ImageView ivSet;
    private LinearLayout llDangan;
    private LinearLayout llDizhi;
    private LinearLayout llShangjiaruzhu;
    private LinearLayout llQishouruzhu;
    private LinearLayout llKefuzhongxin;
    private LinearLayout llPingjia;
    private LinearLayout llShoucang;
    private LinearLayout llQuanbu;
    private LinearLayout llDaifukuan, llRedPacketCard;
    private TextView tvDaifukuanPoint;
    private LinearLayout llJinxingzhong;
    private TextView tvJinxingzhongPoint;
    private LinearLayout llDaipingjia;
    private TextView tvDaipingjiaPoint;
    private TextView tvMoney, tvIntegral;
    private LinearLayout llAllOrder;
    private LinearLayout llLibaoduihuan;
    private LinearLayout llYouhuizhongxin;
    /**
     * Last profile parsed by initdata from a 200 response. A 401/101 response clears the stored
     * token but leaves this field as it was.
     */
    UserBean userBean;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvEdit;
    private LinearLayout ln_text;

    /**
     * Runs on the main thread for each posted Umeng_Exposure_ID_Bean and regenerates the exposure
     * ID. createTimeMillis stores "A004_" plus the current epoch milliseconds, for example
     * "A004_123456789" when currentTimeMillis returns 123456789, so each call gives a new ID that
     * the ad exposure event reads later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Umeng_Exposure_ID_Bean eventBus_bean) {
        // 处理来自EventBus的消息
        createTimeMillis();
    }

    //创建3-6-3弹窗曝光id
    public void createTimeMillis() {
//                umenng -我的3-6-3曝光id
        UmengPageUtil.getInstance().setUserFragment30_Exposure_ID("A004" + "_" + System.currentTimeMillis());
    }

    //    转场广告数据
    private String getDate;


    /**
     * Order matters here: inflate, apply AutoUtils scaling, create the exposure ID, bind widgets,
     * attach listeners, run initWeWork, then start the asynchronous ad request. setListener
     * dereferences the fields that initView assigns, so swapping those two calls would throw a
     * NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_user30, container, false);
        //分辨率的配置放在这儿
        AutoUtils.auto(view);

        //umenng -我的3-6-3曝光id
        createTimeMillis();

        // Must precede setListener; every listener target comes from this lookup.
        initView();
        setListener();
        initWeWork();
//        转场广告逻辑
        getAdv363();
        // Profile, balance and order data are not requested here; onResume and setUserVisibleHint
        // load them.
        return view;
    }


    /**
     * Resolves every widget from the inflated root and sets up the two pieces of state that depend
     * on stored settings: the language label and the visibility of the address entry.
     */
    public void initView() {
        llTvLanguage = view.findViewById(R.id.ll_tv_language);
        tvLanguage = view.findViewById(R.id.tv_language);
        llYue = view.findViewById(R.id.ll_yue);
        llJifen = view.findViewById(R.id.ll_jifen);
        tvMoneyType = view.findViewById(R.id.tv_money_type);
        ivSvg = view.findViewById(R.id.iv_svg);
        ivSet = view.findViewById(R.id.iv_set);
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        tvEdit = view.findViewById(R.id.tv_edit);
        tvMoney = view.findViewById(R.id.tv_money);
        tvIntegral = view.findViewById(R.id.tv_integral);
        llRedPacketCard = view.findViewById(R.id.ll_red_packet_card);
        llYouhuizhongxin = view.findViewById(R.id.ll_youhuizhongxin);
        llLibaoduihuan = view.findViewById(R.id.ll_libaoduihuan);
        llAllOrder = view.findViewById(R.id.ll_all_order);
        llDaifukuan = view.findViewById(R.id.ll_daifukuan);
        llDaifukuan = view.findViewById(R.id.ll_daifukuan);
        tvDaifukuanPoint = view.findViewById(R.id.tv_daifukuan_point);
        llJinxingzhong = view.findViewById(R.id.ll_jinxingzhong);
        tvJinxingzhongPoint = view.findViewById(R.id.tv_jinxingzhong_point);
        llDaipingjia = view.findViewById(R.id.ll_daipingjia);
        tvDaipingjiaPoint = view.findViewById(R.id.tv_daipingjia_point);
        llQuanbu = view.findViewById(R.id.ll_quanbu);
        llDizhi = view.findViewById(R.id.ll_dizhi);
        llShoucang = view.findViewById(R.id.ll_shoucang);
        llPingjia = view.findViewById(R.id.ll_pingjia);
        llQishouruzhu = view.findViewById(R.id.ll_qishouruzhu);
        llShangjiaruzhu = view.findViewById(R.id.ll_shangjiaruzhu);
        llKefuzhongxin = view.findViewById(R.id.ll_kefuzhongxin);
        llDangan = view.findViewById(R.id.ll_dangan);
        // Shows the current locale as LanguageUtil formats it for this context.
        tvLanguage.setText(LanguageUtil.getCurrentLocaleToSting(getContext()));
        ln_text = view.findViewById(R.id.ln_text);

        // The address entry is visible only when the "defaultCode" preference is non-empty. This
        // runs once per view creation, so a later change to that preference only takes effect when
        // the view is rebuilt.
        if (EmptyUtils.isNotEmpty(getSharedPreferences("defaultCode"))) {
            llDizhi.setVisibility(View.VISIBLE);
        } else {
            llDizhi.setVisibility(View.GONE);
        }
    }

    /**
     * Most handlers follow one pattern. If isLogin is false, they show the login_plz toast and
     * start LoginActivity30. Otherwise they open the target screen and usually call tongji with
     * "Um_Event_ButtonClick_Me" and a Chinese title. Handlers that also check "beseUrl" stop with
     * the gaidiquweikaifangwaimai toast when it is empty.
     */
    public void setListener() {
        // Language selection is the one entry that needs no login. The markActivity extra tells
        // the target which screen launched it.
        llTvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShowSelectLanguageActivity.class);
                intent.putExtra("markActivity", "MainActivity30");
                startActivity(intent);
            }
        });

        // Acts only for logged-out users. Tapping the name while logged in does nothing, because
        // that case has no else branch.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llDangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // The empty goods_id and state "1" are passed as extras to
                    // SelectContactActivity.
                    Intent intent = new Intent(getActivity(), SelectContactActivity.class);
                    intent.putExtra("goods_id", "");
                    intent.putExtra("state", "1");
                    // Launched for a result with request code 9999, so any result handling has to
                    // match that code.
                    startActivityForResult(intent, 9999);
                    tongji("Um_Event_ButtonClick_Me", "title", "档案");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llLibaoduihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // An empty "beseUrl" preference blocks the screen with a region-unavailable
                    // toast. The same check guards the discount center, the red packet card and
                    // the address entries.
                    if (getSharedPreferences("beseUrl").equals("")) {
                        ToastUtil.showToastLong(getString(R.string.gaidiquweikaifangwaimai));
                        return;
                    } else {
                        // Started through mContext rather than the fragment, so this launch never
                        // comes back to this fragment as a result.
                        Intent intent = new Intent(mContext, FuliActivity.class);

                        mContext.startActivity(intent);
                        tongji("Um_Event_ButtonClick_Me", "title", "礼包兑换");
                    }
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llYouhuizhongxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    if (getSharedPreferences("beseUrl").equals("")) {
                        ToastUtil.showToastLong(getString(R.string.gaidiquweikaifangwaimai));
                        return;
                    } else {
                        // Opens the same FuliActivity as the gift exchange entry, with no extras.
                        // Only the title passed to tongji tells the two apart.
                        Intent intent = new Intent(mContext, FuliActivity.class);

                        mContext.startActivity(intent);
                        tongji("Um_Event_ButtonClick_Me", "title", "优惠中心");
                    }

                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
//红包卡券
        llRedPacketCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLogin()) {
                    if (getSharedPreferences("beseUrl").equals("")) {
                        ToastUtil.showToastLong(getString(R.string.gaidiquweikaifangwaimai));
                        return;
                    } else {
                        Intent intent = new Intent(mContext, NewMyHongbaoActivity.class);
                        // CurrentTab "1" asks NewMyHongbaoActivity to open on a specific tab.
                        intent.putExtra("CurrentTab", "1");
                        mContext.startActivity(intent);
                        tongji("Um_Event_ButtonClick_Me", "title", "红包");
                    }
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }

            }
        });
        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Settings pass the same markActivity tag as the language screen.
                    Intent intent = new Intent(getActivity(), SetNewActivity.class);
                    intent.putExtra("markActivity", "MainActivity30");
                    startActivity(intent);
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llDizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLogin()) {
                    if (getSharedPreferences("beseUrl").equals("")) {
                        ToastUtil.showToastLong(getString(R.string.gaidiquweikaifangwaimai));
                        return;
                    } else {
                        // Only reachable when the entry is visible, which initView ties to
                        // "defaultCode", and when "beseUrl" is non-empty.
                        Intent intent = new Intent(getActivity(), TakeawayAddressActivity.class);
                        startActivity(intent);
                        tongji("Um_Event_ButtonClick_Me", "title", "地址");
                    }

                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }


            }
        });
        llShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (isLogin()) {
                    // Favorites need only a login, with no region check.
                    Intent intent = new Intent(getActivity(), MyCollectActivity30.class);
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "收藏");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }


            }
        });
        llQishouruzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // The appended "&time=" parameter assumes StaffSet already has a query string.
                    // The millisecond value makes each opened URL unique.
                    intent.putExtra("url", AppApi.StaffSet + "&time=" + System.currentTimeMillis());
                    intent.putExtra("title", getResources().getString(R.string.qishouruzhu));
                    startActivity(intent);
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }


            }
        });
        llShangjiaruzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLogin()) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    // Same scheme as the rider entry, with MerchantSet and a different page title.
                    intent.putExtra("url", AppApi.MerchantSet + "&time=" + System.currentTimeMillis());
                    intent.putExtra("title", getResources().getString(R.string.shangjiaruzhu));
                    startActivity(intent);
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }

            }
        });
        // Opens MyOrderActivity30 with no index_type extra, while llQuanbu passes an empty
        // index_type. Both send the same tongji title.
        llAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity30.class);
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "全部订单");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Balance screen; the amount shown on this row comes from getorderpoint.
                    Intent intent = new Intent(getActivity(), MyBalanceActivity30.class);
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "余额");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Points screen; the value shown on this row comes from initdata.
                    Intent intent = new Intent(getActivity(), MyIntegralActivity30.class);
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "积分");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        // tvEdit is only made visible after a successful profile load, so the login check here is
        // a fallback.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), PersonalDataActivity30.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llPingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Opens the user's own review list, which differs from the pending-review
                    // order filter below.
                    Intent intent = new Intent(getActivity(), MyEvaluationActivity.class);
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "评价");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llDaipingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity30.class);
                    // WAIT_COMMENT selects the awaiting-review filter in MyOrderActivity30,
                    // matching the tvDaipingjiaPoint badge.
                    intent.putExtra("index_type", "WAIT_COMMENT");
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "待评价");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llDaifukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity30.class);
                    // WAIT_PAY selects the awaiting-payment filter, matching the tvDaifukuanPoint
                    // badge.
                    intent.putExtra("index_type", "WAIT_PAY");
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "代付款");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llJinxingzhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity30.class);
                    // IN_PROGRESS selects the in-progress filter, matching the tvJinxingzhongPoint
                    // badge.
                    intent.putExtra("index_type", "IN_PROGRESS");
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "进行中");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llQuanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity30.class);
                    // An empty index_type is passed for the all-orders view.
                    intent.putExtra("index_type", "");
                    startActivity(intent);
                    tongji("Um_Event_ButtonClick_Me", "title", "全部订单");
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        llKefuzhongxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Customer service also requires a login.
                    Intent intent = new Intent(getActivity(), ContactCustomerServiceActivity30.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
                    startActivity(new Intent(getActivity(), LoginActivity30.class));
                }
            }
        });
        // The cooperation row delegates to setCooperation, which applies the same login gate.
        ln_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCooperation();
            }
        });
    }

    /**
     * Opens CooperationActivity30 for logged-in users. Otherwise it shows the login toast and
     * opens the login screen.
     */
    void setCooperation() {
        if (isLogin()) {
            startActivity(new Intent(getActivity(), CooperationActivity30.class));
        } else {
            ToastUtil.showToastLong(getResources().getString(R.string.login_plz));
            startActivity(new Intent(getActivity(), LoginActivity30.class));
        }
    }

    /**
     * Requests the user profile for the stored currency. It then fills the avatar, nickname and
     * points, or resets them to the logged-out state. Results arrive asynchronously, so the view
     * may be detached by then.
     */
    void initdata() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("currency", getSharedPreferences("currency"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response body is inspected by its "code" field only: "200" means success, "401" or
        // "101" means the session is invalid, and any other value is a generic failure.
        AppApi.getInstance().get_user(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("by_check", "查看这个方法到底走了AppApi()几边");
                String code = GsonUtil.getFieldValue(s, "code");
                // 如果返回成功，就解析用户信息
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String s7 = GsonUtil.getFieldValue(s, "data");

                    Log.d("", "onSuccess: ");
                    // Parsing happens before the isAdded check, so userBean is updated even when
                    // the fragment is detached and the UI is skipped.
                    userBean = GsonUtil.parseJsonToBean(s7, UserBean.class);
                    // Stops before touching getActivity or views once the fragment is no longer
                    // attached to an activity.
                    if (!isAdded()) return;
                    //加载头像
                    GlideLoadUtils.getInstance().glideLoad(getActivity(), userBean.getFace(), ivHead, 68);
                    tvName.setText(userBean.getNickname());
                    tvIntegral.setText(userBean.getPoint() + "");
                    tvEdit.setVisibility(View.VISIBLE);
                } else if (EmptyUtils.isNotEmpty(code) && code.equals("401") || EmptyUtils.isNotEmpty(code) && code.equals("101")) {

                    // Stored credentials are cleared before the isAdded check, so the logout
                    // persists even if the UI can no longer be updated.
                    putSharedPreferences("token", "");
                    putSharedPreferences("User", "");
                    if (!isAdded()) return;


                    // Logged-out state: edit hidden, the name field shows the login/register
                    // prompt and points show "0". The next branch repeats this but keeps the
                    // stored token.
                    tvEdit.setVisibility(View.GONE);
                    tvName.setText(getText(R.string.login_register));
                    tvIntegral.setText("0");

                } else {
                    if (!isAdded()) return;
                    tvEdit.setVisibility(View.GONE);
                    tvName.setText(getText(R.string.login_register));
                    tvIntegral.setText("0");
                }
            }

            // Only delegates, so a network failure leaves whatever the views last showed.
            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Fires two independent requests, balance and order counts. Their responses can arrive in any
     * order and update separate widgets.
     */
    public void getorderpoint() {
        Map<String, String> params = new HashMap<>();
        try {
            // Balances are requested for the currency stored in preferences.
            params.put("currency", getSharedPreferences("currency"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppApi.getInstance().get_balances(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // 获取code，如果code=200，就默认成功
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String s7 = GsonUtil.getFieldValue(s, "data");

                    Log.d("", "onSuccess: ");
                    // The data array is read as a list of maps. The string casts below require
                    // currency, balance and name to arrive as JSON strings.
                    List<Map> mapList = GsonUtil.jsonToArrayList(s7, Map.class);

                    // Each entry overwrites tvMoney and tvMoneyType, so the last entry wins. For
                    // example, [{currency:"A",balance:"5"},{currency:"B",balance:"7"}] displays
                    // "7" with "B".
                    for (int i = 0; i < mapList.size(); i++) {
                        Map map = mapList.get(i);
                        Map map1 = new HashMap();
                        map1.put("money", (String) map.get("currency") + (String) map.get("balance"));
                        map1.put("type", (String) map.get("name"));
                        map1.put("currency", (String) map.get("currency"));
                        tvMoney.setText((String) map.get("balance"));
                        tvMoneyType.setText((String) map.get("currency"));
                    }
                    // An empty list resets the display to "0" with no currency label.
                    if (mapList == null || mapList.size() == 0) {
                        tvMoney.setText("0");
                        tvMoneyType.setText("");
                    }
                } else if (EmptyUtils.isNotEmpty(code) && code.equals("401") || EmptyUtils.isNotEmpty(code) && code.equals("101")) {

                    // Session errors and other failures both reset the balance display. Unlike
                    // initdata, this path does not clear stored credentials.
                    tvMoney.setText("0");
                    tvMoneyType.setText("");
                } else {
                    tvMoney.setText("0");
                    tvMoneyType.setText("");
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
        //获取订单状态统计信息（待支付、进行中、待评价）
        AppApi.getInstance().get_order_count(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {

                    // Parses the counts for awaiting payment, in progress and awaiting review. A
                    // non-200 response leaves every badge unchanged.
                    OrderListBean.StatusCountDTO statusCountDTO = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), OrderListBean.StatusCountDTO.class);

                    // A badge is shown only for a nonzero count. For example, wait_pay 3 shows
                    // "3", and a later response with 0 hides it.
                    if (statusCountDTO.getWait_pay() != 0) {
                        tvDaifukuanPoint.setText(statusCountDTO.getWait_pay() + "");
                        tvDaifukuanPoint.setVisibility(View.VISIBLE);
                    } else {
                        tvDaifukuanPoint.setVisibility(View.GONE);
                    }
                    if (statusCountDTO.getIn_progress() != 0) {
                        tvJinxingzhongPoint.setText(statusCountDTO.getIn_progress() + "");
                        tvJinxingzhongPoint.setVisibility(View.VISIBLE);
                    } else {
                        tvJinxingzhongPoint.setVisibility(View.GONE);
                    }
                    if (statusCountDTO.getWait_comment() != 0) {
                        tvDaipingjiaPoint.setText(statusCountDTO.getWait_comment() + "");
                        tvDaipingjiaPoint.setVisibility(View.VISIBLE);
                    } else {
                        tvDaipingjiaPoint.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }


    /**
     * Starts the page analytics under wode1 plus shouye1, then reloads profile and order data.
     * onPause ends the page with the same string, so the two must stay identical.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.wode1) + getResources().getString(R.string.shouye1));
        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.wode1) + getResources().getString(R.string.shouye1));
        initdata();
        getorderpoint();
        // A dialog left from an earlier visibility is closed on resume. The ad is only shown from
        // setUserVisibleHint.
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onPageStart in onResume; the page name must match for the analytics session
        // to close.
        MobclickAgent.onPageEnd(getResources().getString(R.string.wode1) + getResources().getString(R.string.shouye1));


        // Pausing also closes the ad dialog, so it never survives the screen leaving the
        // foreground.
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Most recently built ad dialog. onResume, onPause, onHiddenChanged and the not-visible path
     * dismiss it through this reference, which is replaced on each show and never set back to
     * null.
     */
    private CustomDialog customDialog;

    /**
     * Hiding the fragment closes the ad dialog. Showing it again neither reloads data nor reshows
     * the ad.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 隐藏当前Fragment
            Log.e("by_check33", "隐藏");
            if (customDialog != null) {
                customDialog.dismiss();
            }
        } else {
            // 显示当前Fragment
            Log.e("by_check331", "不隐藏");
        }
    }

    /**
     * Called by the hosting pager when this page becomes or stops being current. When the page
     * becomes current it reloads data and may show the ad. When it stops being current it closes
     * the dialog. Together with onResume, the two data requests can run twice when the page comes
     * into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            initdata();
            getorderpoint();
            // 界面可见
            try {
                // getDate is filled only by the asynchronous getAdv363 response. If that response
                // has not arrived yet, no ad is shown this time.
                if (EmptyUtils.isNotEmpty(getDate)) {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getDate, "b08me5"))) {
                        // getContent is the JSON object under "b08me5". Its icon_url gives the
                        // image, and its types/types_value, id and title feed the click target and
                        // the analytics event.
                        String getContent = GsonUtil.getFieldValue(getDate, "b08me5");
                        String getUrl = GsonUtil.getFieldValue(getContent, "icon_url");


                        try {
                            // Shows nothing unless the fragment is attached and visible, meaning
                            // its view is attached and not hidden. Any earlier dialog is dismissed
                            // before returning.
                            if (!isAdded() //是否已添加到Activity
                                    || !isVisible()//当前可见
                            ) {
                                Log.e("by_check123456", "dialog自动消失了");
                                if (customDialog != null) {
                                    customDialog.dismiss();
                                }
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A new dialog is built on every qualifying visibility change, and the
                        // reference to any earlier one is overwritten.
                        customDialog = CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_adv) {
                            @Override
                            public void onBind(CustomDialog dialog, View vess) {

                                ImageScale img_adv = vess.findViewById(R.id.img_adv_363);
                                ImageView img_close = vess.findViewById(R.id.img_close_363);

                                // The image loads from icon_url through GlideLoadUtils into the
                                // ImageScale view.
                                GlideLoadUtils.getInstance().glideLoad(mContext, getUrl, img_adv,16);

                                img_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closing clears getDate, so the ad will not reappear on
                                        // later visibility until getAdv363 fills it again.
                                        dialog.dismiss();
                                        getDate = "";
                                    }
                                });
                                img_adv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the non-empty types and types_value fields are
                                        // copied, so JumpTool may receive an empty map.
                                        Map<String, String> goodsData = new HashMap<>();
                                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getContent, "types"))) {
                                            goodsData.put("types", GsonUtil.getFieldValue(getContent, "types"));
                                        }
                                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getContent, "types_value"))) {
                                            goodsData.put("types_value", GsonUtil.getFieldValue(getContent, "types_value"));
                                        }
                                        JumpTool.getInstance().jumpActivity(mContext, goodsData);
                                        // Tapping the image dismisses the dialog but keeps
                                        // getDate, so the same ad shows again the next time the
                                        // page becomes visible.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                                .setMaskColor(mContext.getColor(R.color.black30))
                                .setAlign(CustomDialog.ALIGN.CENTER)
                                .show();
                        // The exposure event carries the ID from createTimeMillis, a time from
                        // BurialPointUtil, the optional popup id and title, and fixed page fields.
                        // Page_ID "A004" matches the exposure ID prefix.
                        Map<String, Object> umengMap = UmengUtil30.getInstance().getMap();
                        umengMap.put("Exposure_ID", UmengPageUtil.getInstance().getUserFragment30_Exposure_ID());
                        umengMap.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getContent, "id"))) {
                            umengMap.put("Popup_ID", GsonUtil.getFieldValue(getContent, "id"));
                        }
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(getContent, "title"))) {
                            umengMap.put("Popup_Name", GsonUtil.getFieldValue(getContent, "title"));
                        }
                        umengMap.put("Page_Title", "我的");
                        umengMap.put("Page_ID", "A004");
                        umengMap.put("Page_Name", "底部导航-我的");
                        // Sent right after show() is requested, so it records the display attempt.
                        UmengUtil30.getInstance().tongji(mContext, "Popup_Window_Exposure", umengMap);

                    }
                }
            } catch (Exception e) {
                // Any exception in the ad block is printed and swallowed. The data requests above
                // have already been issued by then.
                e.printStackTrace();

            }

        } else {
            // 界面不可见
            if (customDialog != null) {
                // Leaving the page closes the dialog but keeps getDate, so the ad can show again
                // on return.
                customDialog.dismiss();
            }
        }
    }

//    转场广告逻辑
private void getAdv363() {
    // Asks getLaunch30 for the ad configured under LaunchADUtil's Lauchch_code_363_mine code.
    // Called only from onCreateView, so each view creation issues one request.
    Map<String, String> params = new HashMap<>();
    params.put("code", LaunchADUtil.getInstance(getContext()).Lauchch_code_363_mine);
    AppApi.getInstance().getLaunch30(params, new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {

            String code = GsonUtil.getFieldValue(s, "code");
            // getDate changes only on a "200" code with a non-empty data field. Failures and empty
            // responses keep the previous payload, and no onError override is supplied.
            if (EmptyUtils.isNotEmpty(code) && GsonUtil.getFieldValue(s, "code").equals("200")) {
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "data"))) {
                    getDate = GsonUtil.getFieldValue(s, "data");
                }

            }
        }
    });

}
}
