/*
 * getItemViewType, onCreateHolder and onBindView all rest on the same ".mp4" test on the URL, so
 * the cast in onBindView always matches the holder that was created for that row. Image rows load
 * through GlideLoadUtils and show the rates badge only when rates has content. Video rows hand the
 * URL to JzvdStd. Their photo button stops all playback first and then tells the listener the
 * row's position.
 */
package com.dorvarex.client.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 详情页顶部轮播：.mp4地址用视频播放器播放，其它地址显示图片（带评分角标）。
 * 视频页上的"图片"按钮通过seletedsuccessful通知页面切到图片。
 */
public class YYShopDetailTopAdapter extends BannerAdapter<String, RecyclerView.ViewHolder> {
    /**
     * The row types that getItemViewType returns and onCreateHolder compares against.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    private Activity mActivity;
    private String rates;
    /**
     * Stays null until setseletedSuccessful is called; a click then only releases the videos.
     */
    private seletedsuccessful seletedsuccessful;

    public interface seletedsuccessful {
        void onItemAClick(Object o);
    }

    public void setseletedSuccessful(seletedsuccessful seletedsuccessful) {
        this.seletedsuccessful = seletedsuccessful;
    }

    public YYShopDetailTopAdapter(List<String> datas, String rates, Activity activity) {
        super(datas);
        this.rates = rates;
        this.mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // The test looks for ".mp4" anywhere in the string, so "clip.mp4?t=1" also counts as
        // video.
        return getRealData(position).contains(".mp4") ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_detail_top_video, parent, false));
        }
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_detail_top_image, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final String data, final int position, int size) {
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.jzVideo.setUp(data, "");
            videoHolder.tvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops any running video before the listener switches the banner away from
                    // it.
                    Jzvd.releaseAllVideos();
                    if (seletedsuccessful != null) {
                        // The int position is boxed to an Integer and passed as the Object
                        // argument.
                        seletedsuccessful.onItemAClick(position);
                    }
                }
            });
        } else {
            ImageHolder imageHolder = (ImageHolder) holder;
            GlideLoadUtils.getInstance().glideLoad(mActivity, data, imageHolder.ivImage);
            // The same rates string goes on every image row, so either all image rows show the
            // badge or none do.
            if (EmptyUtils.isNotEmpty(rates)) {
                imageHolder.tvScore.setText(rates);
                imageHolder.tvScore.setVisibility(View.VISIBLE);
            } else {
                imageHolder.tvScore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up its views once when created, and bindings reuse them.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvScore;

        ImageHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }

    /**
     * Holds the player and the photo button; one is created for each video row inflated.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        JzvdStd jzVideo;
        TextView tvPhoto;

        VideoHolder(View itemView) {
            super(itemView);
            jzVideo = itemView.findViewById(R.id.jz_video);
            tvPhoto = itemView.findViewById(R.id.tv_photo);
        }
    }
}
