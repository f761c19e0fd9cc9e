/*
 * Shows one attachment full screen, either as a playing video or as an image, chosen by the "type"
 * extra. initParms reads "type" and "pictureUrl" with empty defaults; doBusiness then makes only
 * the matching view visible and loads the address into it, the video through a URI and the image
 * through Glide. onPause halts a video that is still playing.
 */
package com.dorvarex.client.Wk20.Order;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;

/**
 * 查看图片 / 视频: one attachment of an order in full screen; "type" "video" plays pictureUrl,
 * anything else shows it as a picture.
 */
public class PictureVideoShowActivity extends BaseActivity {
    ImageView iv_back, iv_picture;
    VideoView vv_video;
    String type = "";
    String pictureUrl = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_picture_video_show;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            type = parms.getString("type", "");
            pictureUrl = parms.getString("pictureUrl", "");
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        iv_picture = $(R.id.iv_picture);
        vv_video = $(R.id.vv_video);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Only the exact string "video" plays; a missing type stays "" and falls to the picture
        // branch.
        if (type.equals("video")) {
            vv_video.setVisibility(View.VISIBLE);
            // The MediaController gives the viewer play, pause and seek controls.
            vv_video.setMediaController(new MediaController(this));
            vv_video.setVideoURI(Uri.parse(pictureUrl));
            vv_video.start();
        } else {
            iv_picture.setVisibility(View.VISIBLE);
            Glide.with(this).load(pictureUrl).into(iv_picture);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video view exists in both modes but never plays in picture mode, so this check then
        // does nothing.
        if (vv_video.isPlaying()) {
            vv_video.pause();
        }
    }
}
