/*
 * Builds a full-screen PopupWindow once, in the constructor, from a JSON array string of red
 * packets, and binds each element to a row showing its amount, title and limit. Callers then pass
 * any view of the target window to show. Tapping the background or the OK button dismisses it. The
 * currency string is fixed per instance and goes before every amount.
 */
package com.dorvarex.client.Wk20.Home;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.GsonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 首页"天降红包"弹框：列出发到账户的红包（金额、名称、使用条件），点"开心收下"或背景关闭。
 */
public class SkyDownPopView30 {
    Activity mContext;
    PopupWindow mPopupWindow;
    View view;
    String items;
    String currency;

    public SkyDownPopView30(Activity mContext, String items, String currency) {
        this.mContext = mContext;
        this.items = items;
        this.currency = currency;
        initPop();
    }

    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_sky_down30, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        LinearLayout ll_bg = view.findViewById(R.id.ll_bg);
        RecyclerView rv_hongbao = view.findViewById(R.id.rv_hongbao);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        // items must be a JSON array. Each element becomes a raw Map, so the rows read values by
        // key rather than through a bean.
        List<Map> hongbaoList = GsonUtil.jsonToArrayList(items, Map.class);
        rv_hongbao.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_hongbao.setAdapter(new CommonAdapter<Map>(mContext, R.layout.item_sky_down30, hongbaoList) {
            @Override
            protected void convert(ViewHolder holder, Map item, int position) {
                // A missing amount shows the currency alone, because text() returns an empty
                // string for it.
                holder.setText(R.id.tv_amount, currency + text(item, "amount"));
                holder.setText(R.id.tv_title, text(item, "title"));
                holder.setText(R.id.tv_limit, text(item, "limit_label"));
            }
        });
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
    }

    /**
     * Returns an empty string for an absent key or a null value, so setText never receives null.
     * Any other value is rendered with String.valueOf.
     */
    static String text(Map item, String key) {
        Object value = item.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View root) {
        // Anchored at the bottom with zero offsets. Because the popup is match-parent in both
        // directions, it covers the whole window.
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
