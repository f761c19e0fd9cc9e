/*
 * Shows the group-buying detail rows from a list the caller owns, using two view types: beans with
 * a non-null discountList become the price header, and all others become normal rows. setUpdata
 * puts a new header into the list at its voucher index and redraws everything. The header's button
 * calls back through the seletedsuccessful listener when one is set. The adapter keeps the
 * caller's list reference, not a copy. So setUpdata's changes show in the caller's list, and
 * changes the caller makes need a notify call.
 */
package com.dorvarex.client.WkGroupBuying;

import android.app.Activity;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;

import java.util.List;

/**
 * 团购套餐详情的各行：标题、图文图片、套餐项（名称/份数/价格）、说明文字；
 * setUpdata放入的价格行（带可用优惠券）点击"领券购买"时回调seletedsuccessful。
 */
public class GroupBuyingDetailsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These two values are shared by getItemViewType and onCreateViewHolder, which both choose by
     * discountList.
     */
    private static final int TYPE_ROW = 0;
    private static final int TYPE_HEAD = 1;
    private Activity mActivity;
    private List<GroupBuyingDetailsBean> list;
    /**
     * Can stay null; a tap on the header's button then does nothing.
     */
    private seletedsuccessful seletedsuccessful;

    public interface seletedsuccessful {
        void onItemClick();
    }

    public void setseletedSuccessful(seletedsuccessful seletedsuccessful) {
        this.seletedsuccessful = seletedsuccessful;
    }

    public GroupBuyingDetailsRecyclerViewAdapter(Activity activity, List<GroupBuyingDetailsBean> list) {
        this.mActivity = activity;
        this.list = list;
    }

    /**
     * 放入价格行：插在它的voucher位置，之前放入的价格行被替换。
     */
    public void setUpdata(GroupBuyingDetailsBean bean) {
        // Removes only the first bean that has a discountList. The list keeps at most one header
        // as long as every header comes in through this method.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDiscountList() != null) {
                list.remove(i);
                break;
            }
        }
        // Limits the index to the list end. For example, with 4 rows left after the removal,
        // voucher 2 puts the header at index 2 and voucher 9 appends it at index 4.
        list.add(Math.min(bean.getVoucher(), list.size()), bean);
        // Redraws everything, because the removal and the insert can shift every later position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen only by whether discountList is non-null, the same test setUpdata uses to find
        // the old header.
        return list.get(position).getDiscountList() != null ? TYPE_HEAD : TYPE_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_buying_details_head, parent, false));
        }
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_buying_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupBuyingDetailsBean bean = list.get(position);
        if (holder instanceof HeadHolder) {
            HeadHolder head = (HeadHolder) holder;
            // Currency and amount are joined as text, so a null part prints as the word null.
            head.tvPrice.setText(bean.getCurrency() + bean.getPrice());
            head.tvOriginPrice.setText(bean.getCurrency() + bean.getOrigin_price());
            // setFlags replaces the paint's flags with strike-through alone rather than adding it
            // to the existing flags.
            head.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            head.tvDiscount.setText(bean.getDiscount() == null ? "" : bean.getDiscount());
            // The coupon count is the size of discountList, which cannot be null here because of
            // the view type.
            head.tvCouponNum.setText(mActivity.getString(R.string.group_buying_details_coupon_num, bean.getDiscountList().size()));
            // A new listener is made on each bind. It reads the field at click time, so a callback
            // set after binding is still used.
            head.tvGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (seletedsuccessful != null) {
                        seletedsuccessful.onItemClick();
                    }
                }
            });
            return;
        }
        RowHolder row = (RowHolder) holder;
        // Visibility is set in both branches because holders are reused; otherwise a title from an
        // earlier row could stay visible.
        if (bean.getTitle() != null) {
            row.tvTitle.setText(String.valueOf(bean.getTitle()));
            if (bean.getTitleSize() > 0) {
                // Only positive sizes are applied. A bean with 0 leaves whatever size the reused
                // view already has.
                row.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.getTitleSize());
            }
            row.tvTitle.setMinHeight(bean.getMinHeight());
            row.tvTitle.setVisibility(View.VISIBLE);
        } else {
            row.tvTitle.setVisibility(View.GONE);
        }
        // A null or empty image address hides the view. Otherwise the image is loaded through
        // GlideLoadUtils.
        if (EmptyUtils.isNotEmpty(bean.getContentImage())) {
            GlideLoadUtils.getInstance().glideLoad(mActivity, bean.getContentImage(), row.ivContent);
            row.ivContent.setVisibility(View.VISIBLE);
        } else {
            row.ivContent.setVisibility(View.GONE);
        }
        // Visibility comes straight from the bean, GONE by default. The three texts are set even
        // when the row is hidden.
        row.llRow.setVisibility(bean.getRowShow());
        row.tvRowFirst.setText(bean.getRowFirst());
        row.tvRowSecond.setText(bean.getRowSecond());
        row.tvRowThird.setText(bean.getRowThird());
        row.tvInfoSecond.setVisibility(bean.getInfoShow());
        row.tvInfoSecond.setText(bean.getInfoSecond());
        // setOnClickListener makes the view clickable even when given null. The next line
        // therefore sets clickable from whether a listener exists, and a null listener also clears
        // one left on a reused holder.
        row.itemView.setOnClickListener(bean.getOnClickListener());
        row.itemView.setClickable(bean.getOnClickListener() != null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of a normal row, looked up once for each holder.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivContent;
        LinearLayout llRow;
        TextView tvRowFirst;
        TextView tvRowSecond;
        TextView tvRowThird;
        TextView tvInfoSecond;

        RowHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivContent = itemView.findViewById(R.id.iv_content);
            llRow = itemView.findViewById(R.id.ll_row);
            tvRowFirst = itemView.findViewById(R.id.tv_row_first);
            tvRowSecond = itemView.findViewById(R.id.tv_row_second);
            tvRowThird = itemView.findViewById(R.id.tv_row_third);
            tvInfoSecond = itemView.findViewById(R.id.tv_info_second);
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvOriginPrice;
        TextView tvDiscount;
        TextView tvCouponNum;
        TextView tvGet;

        HeadHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvOriginPrice = itemView.findViewById(R.id.tv_origin_price);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvCouponNum = itemView.findViewById(R.id.tv_coupon_num);
            tvGet = itemView.findViewById(R.id.tv_get);
        }
    }
}
