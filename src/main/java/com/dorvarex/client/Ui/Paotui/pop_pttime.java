/*
 * Lets the user pick a pickup time slot from a list passed in by the caller. The entries are
 * copied into right, which backs a vertical RecyclerView. The row at index is drawn in orange with
 * its marker icon visible. Row 0 always shows the "today_send" text, and other rows show the fetch
 * time followed by the finish time. Tapping a row posts a pttimePick with its position and entry
 * on the default EventBus and dismisses. Tapping the background dismisses without posting.
 */
package com.dorvarex.client.Ui.Paotui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class pop_pttime {
    PopupWindow mPopupWindow;
    View view;
    RecyclerView rv_time;
    LinearLayout ll_bg;
    CommonAdapter<Times> timeAdapter;
    /**
     * right holds a copy of the caller's entries made at construction. Later changes to the
     * caller's list do not show here.
     */
    List<Times> right = new ArrayList<>();
    Context mContext;
    /**
     * The position drawn as selected. A value outside the list's range highlights no row.
     */
    int index;
    public pop_pttime(Context mContext,int index,List<Times> timeslist) {
        this.mContext=mContext;
        this.index=index;
        // The entries have to be in right before initPop, because the adapter is created over this
        // list.
        right.addAll(timeslist);
        initPop();
    }
    public void initPop() {
        view = LayoutInflater.from(mContext).inflate(R.layout.ui_picktime,null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        AutoUtils.auto(view);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        // A tap on the background closes the popup and posts no event, so the earlier selection
        // stands.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissMiss();
            }
        });

        rv_time = (RecyclerView) view.findViewById(R.id.rv_time);
        rv_time.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        timeAdapter = new CommonAdapter<Times>(mContext, R.layout.ui_picktime_listitem, right) {
            @Override
            protected void convert(final ViewHolder holder, final Times results, final int position) {
                // Selected row: both texts in orange with the marker shown. Every other row uses
                // gray and dark text with the marker hidden.
                if (position==index){
                    holder.setTextColor(R.id.tv_psfee, Color.parseColor("#FF953A"));
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#FF953A"));
                    holder.setVisible(R.id.iv_img,true);
                }else{
                    holder.setTextColor(R.id.tv_psfee, Color.parseColor("#999999"));
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#222222"));
                    holder.setVisible(R.id.iv_img,false);
                }
                // Position 0 is labeled with the fixed today_send string, whatever its entry's
                // times are.
                if (position==0){
                    holder.setText(R.id.tv_time,mContext.getResources().getString(R.string.today_send));
                }else{
                    // With fetch time "10:00" and finish time "11:00", the row reads "10:00(" plus
                    // the order_songda string plus "11:00)".
                    holder.setText(R.id.tv_time,results.getFetch_time()+"("+mContext.getResources().getString(R.string.order_songda)+results.getFinish_time()+")");
                }
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position and entry captured at bind time are posted together, so a
                        // subscriber can store the position as the next index.
                        EventBus.getDefault().post(new pttimePick(position,results));
                        dissMiss();
                    }
                });
            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_time.setAdapter(timeAdapter);
    }
    public void dissMiss(){
        mPopupWindow.dismiss();
    }
    public void show(View parent){
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
