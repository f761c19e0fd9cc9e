/*
 * Shows one FAQ entry's body as a vertical list of blocks, each a heading, paragraph, image or
 * video. initParms reads title and art_id from the launch bundle, initView binds the views and
 * sets both titles, setListener wires the back icon, and doBusiness builds the adapter over the
 * shared list and starts the request. initdata fetches the entry by art_id, unwraps data, then
 * info, then body, and replaces the list contents. Video playback is released on pause, and the
 * back key goes to the player before the activity.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.POIBean;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FaqSynopsisActivity extends BaseActivity {


    private ImageView ivBack;
    private TextView tvTitle, tvNavTitle;
    private RecyclerView rlList;
    List<POIBean.InfoDTO> list=new ArrayList<>();
    /**
     * Default heading used when no bundle is passed. A bundle without a "title" key sets title to
     * null, and setText then shows an empty heading.
     */
    String title="相关问题";
    /**
     * Sent to getfaq as the entry id; it stays an empty string when no bundle arrives.
     */
    String art_id="";
    @Override
    public void initParms(Bundle parms) {
        if(EmptyUtils.isNotEmpty(parms))
        {
            title=parms.getString("title");
            art_id=parms.getString("art_id");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.acitivity_goods_details_synopsis;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlList = (RecyclerView) findViewById(R.id.rl_list);
        tvTitle.setText(title);
        tvNavTitle= (TextView) findViewById(R.id.tv_nav_title);
        // The nav bar shows a fixed string resource, while tvTitle shows the title passed in.
        tvNavTitle.setText(getString(R.string.changjianwenti));
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    CommonAdapter<POIBean.InfoDTO> adapter;
    @Override
    public void doBusiness(Context mContext) {
        rlList.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<POIBean.InfoDTO>(this, R.layout.item_poi_type1, list) {
            @Override
            protected void convert(ViewHolder holder, POIBean.InfoDTO results, int position) {
                // All four block views are hidden first and only the one matching the type is
                // shown, so a recycled row never keeps a view from its previous type. A type other
                // than the four handled below leaves the row blank.
                holder.setVisible(R.id.tv_title,false);
                holder.setVisible(R.id.tv_content,false);
                holder.setVisible(R.id.iv_content,false);
                holder.setVisible(R.id.ll_jz_video,false);
                if(results.getType().equals("title"))
                {
                    holder.setVisible(R.id.tv_title,true);
                    holder.setText(R.id.tv_title, results.getContent());
                }
                else if(results.getType().equals("content"))
                {
                    holder.setVisible(R.id.tv_content,true);
                    holder.setText(R.id.tv_content, results.getContent());
                }
                else if(results.getType().equals("image"))
                {
                    // For image blocks, content holds the image source passed to Glide.
                    holder.setVisible(R.id.iv_content,true);
                    GlideLoadUtils.getInstance().glideLoad(mContext, results.getContent(), (ImageView) holder.getView(R.id.iv_content),16);
                }
                else if(results.getType().equals("video"))
                {
                    // For video blocks, content is the video source and the title is empty. The
                    // poster shows a placeholder drawable until playback starts.
                    holder.setVisible(R.id.ll_jz_video,true);
                    ((JzvdStd) holder.getView(R.id.jz_video)).setUp(results.getContent(), "");
                    ((JzvdStd) holder.getView(R.id.jz_video)).posterImageView.setImageResource(R.drawable.icon_zhanweitu30);
                }
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }


        };
        rlList.setAdapter(adapter);
        initdata();
    }

    void initdata()
    {
        // This dialog is dismissed in both onSuccess and onError, and onSuccess dismisses it
        // before checking the code, so a non-200 response still clears it.
        showProgressDialog();
        AppApi.getInstance().getfaq(art_id,new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    // The payload nests three levels: data, then info, then body, which is a JSON
                    // array of InfoDTO blocks. Each getFieldValue call extracts one level as a
                    // string.
                    String info = GsonUtil.getFieldValue(s, "data");

                    info = GsonUtil.getFieldValue(info, "info");

                    String body = GsonUtil.getFieldValue(info, "body");

                    list.clear();
                    list.addAll(GsonUtil.jsonToArrayList(body, POIBean.InfoDTO.class));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the player has taken the press, and the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all video players when the screen pauses, so no video keeps playing after
        // leaving.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void widgetClick(View v) {

    }
}
