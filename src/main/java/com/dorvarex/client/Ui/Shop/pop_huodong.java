/*
 * Builds the whole popup once, in the constructor: it inflates the layout, fills the logo and shop
 * name from two fields of the detail JSON string, lists each activity with its word and title, and
 * fills the notice. show(root) only displays that prepared window, so the same object can be shown
 * again after it has been closed. dissMiss() closes it and is called from both click listeners.
 */
package com.dorvarex.client.Ui.Shop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Bean.huodong;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 店铺页点店铺信息弹出的全屏框：店铺名和logo、全部优惠活动、公告；点背景或关闭按钮关闭。
 */
public class pop_huodong {
    Activity mContext;
    PopupWindow mPopupWindow;
    View view;
    List<huodong> huodongList;
    String shop_id;
    String notice;
    String detail;

    public pop_huodong(Activity mContext, List<huodong> huodongList, String shop_id, String notice, String detail) {
        this.mContext = mContext;
        this.huodongList = huodongList;
        this.shop_id = shop_id;
        this.notice = notice;
        this.detail = detail;
        initPop();
    }

    public void initPop() {
        // Inflated with a null parent, so the root view's layout size attributes are dropped; the
        // MATCH_PARENT width and height set on the window decide the size instead.
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_huodong, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // The window fills the screen and leaves little area outside it, so closing relies mainly
        // on the ll_bg and tv_close listeners below.
        mPopupWindow.setOutsideTouchable(true);
        LinearLayout ll_bg = view.findViewById(R.id.ll_bg);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_shop_name = view.findViewById(R.id.tv_shop_name);
        RecyclerView rv_huodong = view.findViewById(R.id.rv_huodong);
        TextView tv_notice = view.findViewById(R.id.tv_notice);
        TextView tv_close = view.findViewById(R.id.tv_close);
        // Logo and title are both read by field name from the same detail JSON string.
        GlideLoadUtils.getInstance().glideLoad(mContext, GsonUtil.getFieldValue(detail, "logo"), iv_logo);
        tv_shop_name.setText(GsonUtil.getFieldValue(detail, "title"));
        rv_huodong.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Each row binds two texts from its huodong item; the adapter is given huodongList itself.
        rv_huodong.setAdapter(new CommonAdapter<huodong>(mContext, R.layout.item_pop_huodong, huodongList) {
            @Override
            protected void convert(ViewHolder holder, huodong item, int position) {
                holder.setText(R.id.tv_word, item.getWord());
                holder.setText(R.id.tv_title, item.getTitle());
            }
        });
        // When EmptyUtils reports notice as empty, the no-notice string resource is shown instead.
        if (EmptyUtils.isNotEmpty(notice)) {
            tv_notice.setText(notice);
        } else {
            tv_notice.setText(mContext.getString(R.string.pop_huodong_no_notice));
        }
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    /**
     * root only lends its window token, so it must already be attached to a window; BOTTOM with
     * zero offsets puts the full-screen window flush with the screen.
     */
    public void show(View root) {
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
