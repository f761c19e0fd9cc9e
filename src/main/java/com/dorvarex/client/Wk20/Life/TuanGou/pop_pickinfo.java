/*
 * Builds a full-screen popup with one text line and a vertical list as soon as it is constructed,
 * and puts it on screen only when show is called. initPop builds the popup view, its widgets and
 * the adapter from the three constructor values. Tapping the background layout or the close text
 * calls dissMiss, which closes the popup again.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Adapter.AllBaseAdapter;
import com.dorvarex.client.R;

import java.util.List;

/**
 * 正在拼团的全部团: shengyu is the number still needed (total minus ficti), list the open groups
 * the goods page got. A row opens that group (PinTuanActivity).
 */
public class pop_pickinfo {
    Activity mContext;
    PopupWindow mPopupWindow;
    View view;
    LinearLayout ll_bg;
    TextView tv_shengyu, tv_close;
    RecyclerView rv_list;
    String shengyu;
    List<pink> list;

    /**
     * initPop runs inside the constructor, so an instance is ready for show as soon as it exists.
     */
    public pop_pickinfo(Activity context, String shengyu, List<pink> list) {
        this.mContext = context;
        this.shengyu = shengyu;
        this.list = list;
        initPop();
    }

    public void initPop() {
        // Inflating with a null root drops the layout root's own layout params; the popup's size
        // comes from setWidth and setHeight below instead.
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_pickinfo, null);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(view);
        // MATCH_PARENT on both sides makes the content, and ll_bg inside it, cover the window, so
        // tapping that background is how the user closes it.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);

        ll_bg = view.findViewById(R.id.ll_bg);
        tv_shengyu = view.findViewById(R.id.tv_shengyu);
        tv_close = view.findViewById(R.id.tv_close);
        rv_list = view.findViewById(R.id.rv_list);

        // shengyu is passed as the format argument of the string resource exactly as given, with
        // no parsing.
        tv_shengyu.setText(mContext.getString(R.string.pop_pickinfo_shengyu, shengyu));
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
        rv_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter is set once here from the constructor's list; no other method in this class
        // sets another list or adapter.
        rv_list.setAdapter(AllBaseAdapter.popPinTuanListAdapter(mContext, list));
    }

    public void dissMiss() {
        mPopupWindow.dismiss();
    }

    public void show(View parent) {
        // Centred in the window that holds parent, with no offset; parent serves to find that
        // window, not to place the popup.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
