/*
 * A banner adapter for a group-buying order's spend codes. onCreateHolder inflates one page
 * layout, and onBindView fills the index, code and status text. The Activity is kept only to read
 * string resources.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.WkGroupBuying.GroupBuyingOrderDetailBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 团购订单的券码轮播：每页一张券码和它的状态，已使用的券码置灰并划掉。
 */
public class CertificateCodeAdapter extends BannerAdapter<GroupBuyingOrderDetailBean.SpendsDTO, CertificateCodeAdapter.CodeHolder> {
    private Activity mActivity;

    public CertificateCodeAdapter(List<GroupBuyingOrderDetailBean.SpendsDTO> datas, Activity activity) {
        super(datas);
        this.mActivity = activity;
    }

    @Override
    public CodeHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate_code, parent, false);
        return new CodeHolder(view);
    }

    @Override
    public void onBindView(CodeHolder holder, GroupBuyingOrderDetailBean.SpendsDTO data, int position, int size) {
        // position counts from 0, so the first of 3 codes is formatted with 1 and 3.
        holder.tvIndex.setText(mActivity.getString(R.string.certificate_code_index, position + 1, size));
        holder.tvCode.setText(data.getSpend_code_fixed());
        holder.tvStatus.setText(data.getStatus_text());
        // Only status 0 keeps normal text; every other status is struck through and takes the
        // lighter colour.
        if (data.getStatus() == 0) {
            // Clearing with & ~ removes just the strike bit and keeps the other paint flags. The
            // clear is needed because a reused holder may still carry the strike from a used code.
            holder.tvCode.setPaintFlags(holder.tvCode.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvCode.setTextColor(Color.parseColor("#262626"));
        } else {
            holder.tvCode.setPaintFlags(holder.tvCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvCode.setTextColor(Color.parseColor("#BFBFBF"));
        }
    }

    static class CodeHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvCode;
        TextView tvStatus;

        CodeHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
