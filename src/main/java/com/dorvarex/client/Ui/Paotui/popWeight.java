/*
 * Asks the user for a weight and a goods category, then reports both. Categories load from ptType
 * ("good_cates" inside "data") and appear as chips in a flow layout. Tapping a chip stores its
 * title in pickType and redraws the list so only that chip is highlighted. Confirm checks that a
 * category and a weight were both given. It then posts a WeightPick with the raw weight text and
 * the category title on the default EventBus and dismisses. Otherwise it shows a toast and the
 * popup stays open.
 */
package com.dorvarex.client.Ui.Paotui;

import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.FlowLayoutManager;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class popWeight {
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    TextView tv_cancle;
    TextView tv_title;
    RecyclerView rv_type;
    TextView tv_confirm;
    EditText et_weight;
    String order_id="";
    /**
     * An empty pickType means no category is chosen yet. Chips are matched by title, not by id.
     */
    String pickType="";
    Context mContext;
    public popWeight(Context mContext) {
        this.mContext=mContext;
        initPop();
    }
    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_weight, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rv_type = (RecyclerView) view.findViewById(R.id.rv_type);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        et_weight=(EditText)view.findViewById(R.id.et_weight);
        // The weight field takes focus and the keyboard is toggled while the popup is being built,
        // before show is called.
        et_weight.setFocusable(true);
        et_weight.setFocusableInTouchMode(true);
        et_weight.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager)mContext.getSystemService(Service.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category is checked before the weight. If both are missing, the user sees
                // only the paotui12 message; choosing a category then gives paotui11 until a
                // weight is typed.
                if (EmptyUtils.isNotEmpty(pickType)){
                    if (EmptyUtils.isNotEmpty(et_weight.getText().toString())){
                        // The weight is posted as the text typed, for example "2.5", without
                        // numeric parsing. Subscribers get strings for both values.
                        EventBus.getDefault().post(new WeightPick(et_weight.getText().toString(),pickType));
                        dissMiss();
                    }else{
                        ToastUtil.showToastLong(mContext.getResources().getString(R.string.paotui11));
                    }
                }else{
                    ToastUtil.showToastLong(mContext.getResources().getString(R.string.paotui12));
                }

            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Categories are requested once per instance, at construction.
        getData();
    }
    public void getData(){
        AppApi.getInstance().ptType(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // A fresh list is built for each successful response, and a new adapter is
                    // created over it below.
                    List<PTtype> typeList=new ArrayList<>();
                    typeList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data,"good_cates"), PTtype.class));

                    // The layout manager and adapter are set only on success. After an error the
                    // RecyclerView has no adapter and shows nothing.
                    rv_type.setLayoutManager(new FlowLayoutManager(mContext,false));   //设置流式布局管理器
                    rv_type.setAdapter(new CommonAdapter<PTtype>(mContext, R.layout.ui_pt_type_listitem, typeList) {
                        @Override
                        protected void convert(ViewHolder holder, final PTtype results, int position) {
                            holder.setText(R.id.tv_title,results.getTitle());
                            // The highlight comes from comparing titles, so two categories with
                            // the same title would both light up once either is picked.
                            if (pickType.equals(results.getTitle())){
                                holder.setBackgroundColor(R.id.tv_title, Color.parseColor("#FF953A"));
                            }else{
                                holder.setBackgroundColor(R.id.tv_title, Color.parseColor("#555555"));
                            }
                            holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // notifyDataSetChanged rebinds every chip, which removes the
                                    // old highlight. With "A" selected, tapping "B" sets pickType
                                    // to "B" and repaints "A" gray.
                                    pickType=results.getTitle();
                                    notifyDataSetChanged();
                                }
                            });
                        }
                        @Override
                        public void onViewHolderCreated(ViewHolder holder, View itemView) {
                            AutoUtils.autoSize(itemView);
                            super.onViewHolderCreated(holder, itemView);
                        }
                    });
                } else {
                    // On an error code, the server's "message" is toasted if present; otherwise
                    // nothing is shown.
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));

                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call,response,e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
    /**
     * Hides the keyboard opened for the weight field before closing, using this popup's window
     * token.
     */
    public void dissMiss(){
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        mPopupWindow.dismiss();
    }
    public void show(View parent){
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
