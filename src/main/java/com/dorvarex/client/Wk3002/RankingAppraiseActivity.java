/*
 * Shows the photo and video counts of a goods item in a header line, and hosts a
 * RankingVideoFragment. The fragment gets the goods id and the videos string from the launch
 * extras. doBusiness formats the counts and puts the fragment into fragment_container. onPause
 * stops all Jzvd players, and the back key goes to Jzvd first.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;

import cn.jzvd.Jzvd;

/**
 * 全部图片和视频：标题下显示图片数和视频数，内容是RankingVideoFragment的视频列表
 * （extras "GoodsId"、"videos" 交给它，"photos_num"、"videos_num" 显示在上面）。
 */
public class RankingAppraiseActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_num;
    String GoodsId = "";
    String videos = "";
    /**
     * These defaults show as the counts when no bundle arrives.
     */
    String photos_num = "0";
    String videos_num = "0";

    @Override
    public int bindLayout() {
        return R.layout.activity_ranking_appraise;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            GoodsId = parms.getString("GoodsId", "");
            videos = parms.getString("videos", "");
            // TopicDetailsTypeOneActivity puts the counts as ints
            photos_num = String.valueOf(parms.getInt("photos_num"));
            // getInt gives 0 when the key is missing or holds another type, so a count passed as a
            // string shows as 0 instead of failing.
            videos_num = String.valueOf(parms.getInt("videos_num"));
        }
    }

    @Override
    public void initView() {
        iv_back = $(R.id.iv_back);
        tv_num = $(R.id.tv_num);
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
        // The string resource takes the photo count first and the video count second.
        tv_num.setText(getString(R.string.ranking_appraise_num, photos_num, videos_num));
        RankingVideoFragment fragment = new RankingVideoFragment();
        // The values go straight into public fields of the fragment, set before the transaction is
        // committed.
        fragment.GoodsId = GoodsId;
        fragment.videos = videos;
        // replace drops any fragment already in the container, so running this again still leaves
        // only one list.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player, so playback does not continue while the screen is paused.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd gets the back key first. When it reports that it handled the key, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
