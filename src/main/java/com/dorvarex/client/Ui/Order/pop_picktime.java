/*
 * Shows a full-screen popup for choosing a delivery day and a time slot. The day list (rv_date)
 * and the slot list (rv_time) share the `right` list. Choosing the first day fills `right` with
 * the set-time slots, and any other day fills it with the normal slots. Tapping a slot posts a
 * PickDate event on the default EventBus and closes the popup. The constructor builds every view
 * right away, so callers only need to call show with a parent view.
 */
package com.dorvarex.client.Ui.Order;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Wk20.Order.Time.day_dates;
import com.dorvarex.client.Wk20.Order.Time.set_time_date;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class pop_picktime {
    View view;
    PopupWindow mPopupWindow;
    Context mContext;
    LinearLayout ll_bg;
    /**
     * Backing list of the slot adapter; it is cleared and refilled in place so the adapter picks
     * up the new slots after notifyDataSetChanged.
     */
    List<String> right = new ArrayList<>();
    RecyclerView rv_date, rv_time;
    /**
     * Position of the highlighted slot; it goes back to 0 whenever a new day is tapped.
     */
    int index = 0;
    /**
     * Highlighted day row, also used to look up the date that goes into the posted event.
     */
    int dayIndex;
    /**
     * A value of "0" shows the free-delivery label; any other value is shown after getCurrency.
     */
    String psFee = "";
    List<day_dates> dayDates = new ArrayList<>();
    set_time_date setTimeDate = new set_time_date();
    CommonAdapter<day_dates> dayAdapter;
    CommonAdapter<String> timeAdapter;
    /**
     * Prefix shown before a non-zero fee; only the seven-argument constructor sets it.
     */
    private String getCurrency;

    /**
     * Copies mList into this popup's own list, keeps settimedate by reference, then builds the
     * popup at once.
     */
    public pop_picktime(Context context, int day_index, int index, List<day_dates> mList, set_time_date settimedate, String ps_fee, String ps_fee1) {
        mContext = context;
        this.index = index;
        this.dayIndex = day_index;
        this.dayDates.addAll(mList);
        this.setTimeDate = settimedate;
        this.psFee = ps_fee;
        this.getCurrency = ps_fee1;
        initPop();
    }

    /**
     * Same as the other constructor, but leaves getCurrency unset.
     */
    public pop_picktime(Context context, int day_index, int index, List<day_dates> mList, set_time_date settimedate, String ps_fee) {
        mContext = context;
        this.index = index;
        this.dayIndex = day_index;
        this.dayDates.addAll(mList);
        this.setTimeDate = settimedate;
        this.psFee = ps_fee;
        initPop();
    }


    /**
     * Must run before show or dissMiss, since mPopupWindow is created here; both constructors call
     * it.
     */
    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.ui_picktime30, null);
        // 创建PopupWindow
        mPopupWindow = new PopupWindow();
        // 设置弹窗内容
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        ll_bg = view.findViewById(R.id.ll_bg);
        rv_date = view.findViewById(R.id.rv_date);
        // A tap on the background container closes the popup.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMiss();
            }
        });
        rv_time = view.findViewById(R.id.rv_time);
        rv_time.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_date.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Log.e("TTTTTTTTTTTTT","dayDates.size()   "+dayDates.size());
        dayAdapter = new CommonAdapter<day_dates>(mContext, R.layout.item_days_pick, dayDates) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            protected void convert(ViewHolder holder, day_dates results, final int position) {
                holder.setText(R.id.tv_today, results.getDay());
                // With dayIndex 1, the second row is drawn white and every other row #FAFAFA.
                if (dayIndex == position) {
                    holder.setBackgroundColor(R.id.tv_today, Color.parseColor("#ffffff"));
                } else {
                    holder.setBackgroundColor(R.id.tv_today, Color.parseColor("#FAFAFA"));
                }
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the day, redraws the day rows, resets the slot highlight to the
                        // first slot and refills the slots. timeAdapter is assigned later in
                        // initPop, but clicks can only happen after initPop returns.
                        dayIndex = position;
                        notifyDataSetChanged();
                        index = 0;
                        if (position == 0) {
                            right.clear();
                            right.addAll(setTimeDate.getSet_time());
                            timeAdapter.notifyDataSetChanged();
                        } else {
                            right.clear();
                            right.addAll(setTimeDate.getNomal_time());
                            timeAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        rv_date.setAdapter(dayAdapter);
        // Fills the slots before timeAdapter is built, so the first drawing already matches the
        // starting day.
        if (dayIndex == 0) {
            right.addAll(setTimeDate.getSet_time());
        } else {
            right.addAll(setTimeDate.getNomal_time());
        }
        timeAdapter = new CommonAdapter<String>(mContext, R.layout.ui_picktime_listitem30, right) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            protected void convert(ViewHolder holder, final String results, final int position) {
                holder.setVisible(R.id.iv_img, false);
                // For example, psFee "5" with currency prefix "$" shows "($5)", while "0" shows
                // the localized free label in brackets.
                if (psFee.equals("0")) {
                    holder.setText(R.id.tv_psfee, "(" + mContext.getResources().getString(R.string.order_peisongfree) + ")");
                } else {
                    holder.setText(R.id.tv_psfee, "(" + getCurrency + psFee + ")");
                }
                // Only the slot at `index` is drawn in orange with the orange border; all other
                // slots get gray text and border.
                if (position == index) {
                    holder.setTextColor(R.id.tv_psfee, Color.parseColor("#FF672E"));
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#FF672E"));
                    holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_orange_4dp_border_2);
                } else {
                    holder.setTextColor(R.id.tv_psfee, Color.parseColor("#1F1535"));
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#1F1535"));
                    holder.setBackgroundRes(R.id.ll_click, R.drawable.bg_gray_4_bolder_bfbfbf);
                }
                // A slot value of "0" is shown as the localized same-day text instead of a time.
                if (results.equals("0")) {
                    holder.setText(R.id.tv_time, mContext.getResources().getString(R.string.today_send));
                } else {
                    holder.setText(R.id.tv_time, results);
                }
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event text is the chosen day's date, a space, then the raw slot
                        // string, so a slot "0" is sent as "0" and not as its label.
                        EventBus.getDefault().post(new PickDate(dayDates.get(dayIndex).getDate() + " " + results, position, dayIndex));
                        dissMiss();
                    }
                });
            }
        };
        rv_time.setAdapter(timeAdapter);
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        // Anchored to the bottom of the parent's window with zero offsets; the MATCH_PARENT size
        // makes it cover the whole window.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
