/*
 * Renders the body blocks of a package description, one block per row, where each block's type
 * string picks which single view in the row is shown. onCreateViewHolder always builds a
 * ViewHoldertype1 from item_poi_type1. onBindViewHolder hides the title, text, image and video
 * views, then reveals only the one matching the block type and fills it from the block content.
 * ViewHoldertype2 and ViewHoldertype3 wrap other row layouts, with title, type and address text or
 * a nested goods list, and this adapter never creates them.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;

import java.util.List;

/**
 * 自定义recyclerViewAdapter
 *
 */
public class GoodsDetailsSynpsischildAdapter extends RecyclerView.Adapter {
    /**
     * Raw list held by reference; each element must be a
     * GoodsDetailsBean.PackagesDTO.InfoDTO.BodyDTO for the cast in onBindViewHolder to succeed.
     */
    private List beans;
    Context mContext;

    public GoodsDetailsSynpsischildAdapter(Context context, List beans) {
        this.beans = beans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; attachToRoot is false because the RecyclerView attaches
        // the row itself.
        View itemJournal = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_type1, parent, false);
        return new ViewHoldertype1(itemJournal);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        GoodsDetailsBean.PackagesDTO.InfoDTO.BodyDTO bodyDTO = (GoodsDetailsBean.PackagesDTO.InfoDTO.BodyDTO) beans.get(position);

        ((ViewHoldertype1) holder).tvTitle.setVisibility(View.GONE);
        ((ViewHoldertype1) holder).tvContent.setVisibility(View.GONE);
        ((ViewHoldertype1) holder).ivContent.setVisibility(View.GONE);
        ((ViewHoldertype1) holder).llJzVideo.setVisibility(View.GONE);
        // All four views were hidden just above so a recycled row keeps nothing from its previous
        // block; matching is exact and case-sensitive, and a type other than title, content, image
        // or video leaves the row blank.
        if (bodyDTO.getType().equals("title")) {
            ((ViewHoldertype1) holder).tvTitle.setVisibility(View.VISIBLE);
            ((ViewHoldertype1) holder).tvTitle.setText(bodyDTO.getContent());
        } else if (bodyDTO.getType().equals("content")) {
            ((ViewHoldertype1) holder).tvContent.setVisibility(View.VISIBLE);
            ((ViewHoldertype1) holder).tvContent.setText(bodyDTO.getContent());
        } else if (bodyDTO.getType().equals("image")) {
            ((ViewHoldertype1) holder).ivContent.setVisibility(View.VISIBLE);
            // For image blocks, the content field is the image URL handed to Glide.
            GlideLoadUtils.getInstance().glideLoad(mContext, bodyDTO.getContent(),
                    ((ViewHoldertype1) holder).ivContent);

        } else if (bodyDTO.getType().equals("video")) {
            ((ViewHoldertype1) holder).llJzVideo.setVisibility(View.VISIBLE);
            ((ViewHoldertype1) holder).jzVideo.setUp(bodyDTO.getContent(), "");
            // For video blocks, the content field is the URL given to setUp with an empty title,
            // and the poster is set to the placeholder drawable afterwards.
            Log.e("by_check5", "55555");
            ((ViewHoldertype1) holder).jzVideo.posterImageView.setImageResource(R.drawable.icon_zhanweitu30);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    /**
     * 获取ViewHolder对象 && 写入位置上的view id
     */
    public static class ViewHoldertype1 extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView ivContent;
        private LinearLayout llJzVideo;
        private JzvdStd jzVideo;


        /**
         * Looks up the four content views and the player once per holder; each cast must match the
         * view type in item_poi_type1.
         */
        public ViewHoldertype1(View view) {
            super(view);
            // 获取item布局根view
            rootView = view;
            //根据id设置控件
            tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            ivContent = (ImageView) rootView.findViewById(R.id.iv_content);
            llJzVideo = (LinearLayout) rootView.findViewById(R.id.ll_jz_video);
            jzVideo = (JzvdStd) rootView.findViewById(R.id.jz_video);

        }
    }

    /**
     * 获取ViewHolder对象 && 写入位置上的view id
     */
    public static class ViewHoldertype2 extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvTitle;
        private TextView tvType;
        private TextView tvAddress;

        /**
         * Holder for a row with title, type and address text; its constructor only looks up these
         * three views.
         */
        public ViewHoldertype2(View view) {
            super(view);
            // 获取item布局根view
            rootView = view;
            //根据id设置控件
            tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            tvType = (TextView) rootView.findViewById(R.id.tv_type);
            tvAddress = (TextView) rootView.findViewById(R.id.tv_address);

        }
    }

    /**
     * 获取ViewHolder对象 && 写入位置上的view id
     */
    public static class ViewHoldertype3 extends RecyclerView.ViewHolder {

        public View rootView;
        private TextView tvTitle;
        private RecyclerView rlGoodsList;

        /**
         * Holder for a row with a title and a nested RecyclerView; the nested list gets no adapter
         * or layout manager here.
         */
        public ViewHoldertype3(View view) {
            super(view);
            // 获取item布局根view
            rootView = view;
            //根据id设置控件
            tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            rlGoodsList = (RecyclerView) rootView.findViewById(R.id.rl_goods_list);

        }
    }
}
