/*
 * Shows the videos for one goods id as a vertical list that snaps one item at a time, loading them
 * page by page from the server and playing one at a time. onCreateView runs initView, doBusiness
 * and then initData; the first two must come first because the network callback uses the refresh
 * layout and the adapter they create. page and maxPage are shared by the refresh listener and the
 * request callback: the listener decides whether to fetch, and the callback advances page.
 * AutoPlayScrollListener starts a fully visible video when scrolling stops, and the detach
 * listener releases the player when its item leaves the screen.
 */
package com.dorvarex.client.Wk3002;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Util30.ReadMoreTextView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RankingVideoFragment extends BaseFragment {

    View view;
    private RecyclerView rlList;
    private SmartRefreshLayout srRefreshlayout;

    /**
     * videos and GoodsId are read by initData, which first runs inside onCreateView, so they must
     * be set before the view is created for the first page to use them.
     */
    public String videos = "";
    public String GoodsId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation comes first because every later step looks up child views through view.
        view = inflater.inflate(R.layout.fragment_ranking_video, container, false);
        initView();
        doBusiness();
        AutoUtils.auto(view);
        initData();
        return view;
    }

    void initView() {
        rlList = view.findViewById(R.id.rl_list);
        srRefreshlayout = view.findViewById(R.id.sr_refreshlayout);

        srRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Log.e("xxxxxxxxxxxxxx", "onLoadMore: " + maxPage);
                // page is the next page to request, so it can exceed maxPage only after the last
                // page has loaded. For example, with maxPage 3, loading page 3 makes page 4, and
                // the next load-more shows no more data instead of requesting.
                if (page <= maxPage) {
                    initData();
                } else {
                    srRefreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 1 makes the success callback clear photoList, so a refresh
                // replaces the list instead of appending to it; setNoMoreData(false) re-enables a
                // footer that a finished load-more disabled.
                page = 1;
                initData();
                srRefreshlayout.setNoMoreData(false);
            }
        });

        // Content stays untouchable while a request is in flight, which keeps list scrolling from
        // racing the adapter update.
        srRefreshlayout.setDisableContentWhenLoading(true);
        srRefreshlayout.setDisableContentWhenRefresh(true);
        srRefreshlayout.setRefreshHeader(new MaterialHeader(getContext()));

        srRefreshlayout.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    /**
     * Backing list handed to the adapter; it holds one entry per video URL, not one per server
     * item.
     */
    List<VidioBean> photoList = new ArrayList<>();

    private class VidioBean {
        String url;
        String title;
        boolean is_fold = false;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIs_fold() {
            return is_fold;
        }

        public void setIs_fold(boolean is_fold) {
            this.is_fold = is_fold;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * page is 1-based and names the next page to fetch; maxPage comes from the response's pages
     * field and starts at 1, so the first request always goes out.
     */
    int page = 1;
    int maxPage = 1;

    CommonAdapter<VidioBean> adapter;

    void doBusiness(){
        // Passing true as the third argument reverses the layout, so position 0 is laid out at the
        // bottom edge.
        rlList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        adapter = new CommonAdapter<VidioBean>(getContext(), R.layout.item_ranking_video_detail, photoList) {
            @Override
            protected void convert(ViewHolder holder, VidioBean o, int position) {
                JzvdStd jz_video = holder.getView(R.id.jz_video);
                // The player is given the entry's URL with an empty title, and its poster is set
                // to a placeholder image until playback starts.
                jz_video.setUp(o.getUrl(), "");
                    jz_video.setVisibility(View.VISIBLE);
                    jz_video.posterImageView.setImageResource(R.drawable.icon_zhanweitu30);
                ReadMoreTextView tvText = holder.getView(R.id.tv_text);
                // The prepended entry from videos has an empty title, so its text view receives an
                // empty string.
                tvText.setText(o.getTitle(),2, Color.parseColor("#4dffffff"), Color.parseColor("#ffffff"));

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);

            }

            @Override
            public long getItemId(int position) {
                return position;
            }

        };

        rlList.setAdapter(adapter);

        // The snap helper settles each fling on a single item, so one video occupies the viewport
        // after scrolling.
        new PagerSnapHelper().attachToRecyclerView(rlList);
        rlList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                //父控件添加子控件时触发
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                JzvdStd jzvd = view.findViewById(R.id.jz_video);
                // Only when the detached item holds the URL of the current player is anything
                // done, so detaching other items leaves playback alone.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {

                    // 1 = fullscreen
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        // Releasing players as their item scrolls away stops audio from an
                        // off-screen video; fullscreen is exempt because the player is then shown
                        // outside the list.
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        rlList.addOnScrollListener(new AutoPlayScrollListener(getContext()));
    }


    void initData() {


        // Each request asks for 10 server items, though one item can yield several list entries.
        Map<String, String> mParam = new HashMap<>();
        mParam.put("limit", "10");
        mParam.put("cur_page", page + "");
        mParam.put("goods_id", GoodsId);
        AppApi.getInstance().getPhotoVideo(mParam, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both indicators are finished before the code is checked, so a rejected response
                // still stops the spinner.
                srRefreshlayout.finishRefresh();
                srRefreshlayout.finishLoadMore();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String msg = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(msg, "pages"))) {
                        // maxPage keeps its old value when pages is absent or empty; a non-numeric
                        // value makes Integer.parseInt throw NumberFormatException.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(msg, "pages"));
                    }
                    if (page == 1) {
                        photoList.clear();
                    }
                    // When page is already past maxPage, nothing is added and page does not
                    // advance.
                    if (page <= maxPage) {
                        String data = GsonUtil.getFieldValue(msg, "items");
                        List<CommentBean> guanxuModels = GsonUtil.jsonToArrayList(data, CommentBean.class);


                        // When videos is not empty it is added as an untitled entry ahead of the
                        // first page's items.
                        if(page == 1 && !videos.equals("")){
                            VidioBean bean = new VidioBean();
                            bean.setUrl(videos);
                            bean.setTitle("");
                            photoList.add(bean);
                        }

                        // Every URL of every item becomes its own entry titled with that item's
                        // content. For example, items with 3 and 1 URLs give 4 entries, the first
                        // three sharing a title.
                        for (int i = 0; i < guanxuModels.size(); i++) {
                            for (int j = 0; j < guanxuModels.get(i).getVideos_url().size(); j++) {
                                VidioBean bean = new VidioBean();

                                bean.setUrl(guanxuModels.get(i).getVideos_url().get(j));
                                bean.setTitle(guanxuModels.get(i).getContent());
                                photoList.add(bean);


                            }


                        }
                        // page advances only after a page is appended, so a failed or rejected
                        // request retries the same page.
                        page += 1;
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On error page and photoList stay as they were; only the indicators are stopped.
                srRefreshlayout.finishRefresh();
                srRefreshlayout.finishLoadMore();
            }
        });


    }
    /**
     * Records the visible position range while scrolling and, once scrolling goes idle, starts the
     * first fully visible video among the attached children.
     */
    private static class AutoPlayScrollListener extends RecyclerView.OnScrollListener {

        private Context context;

        public AutoPlayScrollListener(Context context) {
            this.context = context;
        }

        private enum VideoTagEnum {
            TAG_AUTO_PLAY_VIDEO,
            TAG_PAUSE_VIDEO
        }
        private int firstVisibleItem = 0;
        private int lastVisibleItem = 0;
        /**
         * Number of visible positions, computed in onScrolled and used as the loop bound in
         * autoPlayVideo.
         */
        private int visibleCount = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Acting only on the idle state keeps each video that passes during a fling from
                // starting.
                autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Both ends are inclusive, so first 4 and last 5 give a count of 2.
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        }

        private void autoPlayVideo(RecyclerView view, VideoTagEnum te) {
            //是我们能看到的item的数量，判断是否自动播放的主要方法会在
            //接下来的循环里进行
            for (int i = 0; i < visibleCount; i++) {
                if (view == null || view.getChildAt(i) == null || view.getChildAt(i).findViewById(R.id.jz_video) == null) {
                    continue;
                }
                JzvdStd videoItem = view.getChildAt(i).findViewById(R.id.jz_video);
                Rect rect = new Rect();
                videoItem.getLocalVisibleRect(rect);

                int videoheight = videoItem.getHeight();
                // A fully visible player has a local visible rect spanning its whole height. With
                // a height of 800, top 0 and bottom 800 qualify, while top 120 means the top is
                // clipped and the child is skipped.
                if (rect.top == 0 && rect.bottom == videoheight) {
                    handleVideo(te, videoItem);
                    // Stopping at the first match keeps at most one video started per idle event.
                    break;
                }
            }
        }

        /**
         * Compares the player's numeric state before acting, so a player already in state 3 is not
         * restarted and one in state 6 is not clicked again.
         */
        private void handleVideo(VideoTagEnum te, JzvdStd tvideo) {
            switch (te) {
                case TAG_AUTO_PLAY_VIDEO:
                    //判断当前video是否处于播放的状态
                    //是我们需要的video就让它播放
                    if (tvideo.state != 3) {
                        tvideo.startVideo();
                    }
                    break;
                case TAG_PAUSE_VIDEO:
                    if (tvideo.state != 6) {
                        tvideo.startButton.performClick();
                    }
                    break;
            }
        }
    }

}
