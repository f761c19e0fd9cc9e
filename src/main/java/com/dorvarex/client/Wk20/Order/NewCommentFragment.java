/*
 * Shows one shop's average score and a paged list of its reviews. onCreateView reads shop_id from
 * the arguments, sets up the views, the refresh listener and the adapter, and loads the first page
 * at once. Each initData call sends shop_id and page to AppApi.shopComment. On success it shows
 * avg_score, posts a CommentNum with the total count, and stores pages as maxPage. Page 1 replaces
 * the list, later pages are appended, and page then moves on by one. Pull-to-refresh starts again
 * at page 1, and load-more stops once page has passed maxPage.
 */
package com.dorvarex.client.Wk20.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Shop.CommentNum;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 店铺页的"评价"页：店铺评分和评价列表（分页），评价总数通过CommentNum告诉NewShopActiviry显示在标签上。
 */
public class NewCommentFragment extends BaseFragment {
    View view;
    TextView tv_score;
    RecyclerView rv_comment;
    SmartRefreshLayout id_sw;
    LinearLayout ll_nodata;
    CommonAdapter<Map> commentAdapter;
    /**
     * The adapter holds this list, so it is only cleared and added to, never reassigned.
     */
    List<Map> commentList = new ArrayList<>();
    String shop_id = "";
    /**
     * page is the next page to request, not the last one loaded; it starts at 1 and rises only
     * after a successful reply.
     */
    int page = 1;
    /**
     * Taken from each reply's pages and stays 1 until the first reply arrives.
     */
    int maxPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_comment, container, false);
        if (getArguments() != null) {
            shop_id = getArguments().getString("shop_id", "");
        }
        // initView must run before setListener and doBusiness, which use the views it finds;
        // initData runs last because its reply writes through the adapter.
        initView();
        setListener();
        doBusiness();
        initData();
        return view;
    }

    void initView() {
        tv_score = view.findViewById(R.id.tv_score);
        rv_comment = view.findViewById(R.id.rv_comment);
        id_sw = view.findViewById(R.id.sr_refreshlayout);
        ll_nodata = view.findViewById(R.id.ll_nodata);
    }

    void setListener() {
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // e.g. with pages 3, loading pages 1, 2 and 3 leaves page at 4, so the next pull
                // finds 4 > 3 and marks no more data instead of sending a request.
                if (page <= maxPage) {
                    initData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
                // Runs right after the request starts and clears the no-more-data state set by
                // finishLoadMoreWithNoMoreData, so the footer can load again.
                id_sw.setNoMoreData(false);
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    void doBusiness() {
        rv_comment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommonAdapter<Map>(mContext, R.layout.item_new_comment, commentList) {
            @Override
            protected void convert(ViewHolder holder, Map item, int position) {
                GlideLoadUtils.getInstance().glideLoad(mContext, text(item, "face"), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, text(item, "nickname"));
                holder.setText(R.id.tv_time, text(item, "dateline"));
                // The score fills the single argument of the new_comment_score format string.
                holder.setText(R.id.tv_item_score, getString(R.string.new_comment_score, text(item, "score")));
                holder.setText(R.id.tv_content, text(item, "content"));
                // 有商家回复时才显示回复
                if (EmptyUtils.isNotEmpty(text(item, "reply"))) {
                    // Visibility is set in both branches because rows are recycled; a row that
                    // once had a reply would otherwise keep showing it.
                    holder.setText(R.id.tv_reply, getString(R.string.new_comment_reply, text(item, "reply")));
                    holder.setVisible(R.id.tv_reply, true);
                } else {
                    holder.setVisible(R.id.tv_reply, false);
                }
            }
        };
        rv_comment.setAdapter(commentAdapter);
    }

    /**
     * Reads one field of a row as text; a missing key or a null value becomes "", so setText never
     * shows "null".
     */
    static String text(Map item, String key) {
        Object value = item.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("shop_id", shop_id);
        param.put("page", page + "");
        AppApi.getInstance().shopComment(GsonUtil.parseMapToJson(param), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Both indicators are stopped on every reply, so whichever one started this load
                // ends.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    tv_score.setText(GsonUtil.getFieldValue(data, "avg_score"));
                    // Posted on every successful page, so the count on the tab follows the latest
                    // reply.
                    EventBus.getDefault().post(new CommentNum(GsonUtil.getFieldValue(data, "count")));
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                    // 第1页替换列表，之后的页追加
                    if (page == 1) {
                        commentList.clear();
                    }
                    commentList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "items"), Map.class));
                    commentAdapter.notifyDataSetChanged();
                    ll_nodata.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
                    // page rises only here, so a page that fails is requested again on the next
                    // pull.
                    page++;
                } else {
                    // A reply whose error is not "0" toasts its message and leaves the list, page
                    // and maxPage unchanged.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Stopping both indicators here too keeps the spinner from hanging after a network
                // failure.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
