/*
 * A fragment that pages through team members returned by AppApi.my_team for the "level" passed in
 * its arguments, showing each member's nickname. onCreateView reads the level, finds the views,
 * builds the adapter and its LoadMoreWrapper, and then requests the first page. The wrapper's
 * load-more callback increments page and calls getData again, and each successful response is
 * appended to menuList. The empty-state view is decided only from the first page's response.
 */
package com.dorvarex.client.Ui.Profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyInviteFragment extends BaseFragment {

    View view;
    /**
     * Accumulates every page received so far; it is only ever appended to, never cleared.
     */
    List<items> menuList = new ArrayList<>();
    RecyclerView rv_order;
    CommonAdapter<items> orderAdapter;
    /**
     * The next page to request, starting at 1 and incremented before each load-more request.
     */
    int page = 1;
    LoadMoreWrapper mLoadMoreWrapper;
    LinearLayout ll_nodata;
    String level="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_myinvite_fragment, container, false);
        AutoUtils.auto(view);
        // Requires an arguments bundle, and the level read here is sent with every request.
        level=getArguments().getString("level");
        initView();
        initRec();
        getData();
        return view;
    }

    public void initView(){
        rv_order = (RecyclerView) view.findViewById(R.id.rv_roder);
        ll_nodata=(LinearLayout) view.findViewById(R.id.ll_nodata);
    }

    public void initRec() {
        rv_order.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        orderAdapter = new CommonAdapter<items>(getContext(), R.layout.ui_rank_listitem, menuList) {
            @Override
            protected void convert(ViewHolder holder, final items menus, int pos) {

                holder.setText(R.id.tv_nickname,menus.getNickname());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }
        };
        mLoadMoreWrapper = new LoadMoreWrapper(orderAdapter);
        // This layout is the footer row that the wrapper shows as its load-more view.
        mLoadMoreWrapper.setLoadMoreView(R.layout.d_ui_nomore_data);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {//加载更多
                // The page is advanced before the request, so getData sends the new page number.
                page++;
                getData();
            }
        });

        rv_order.setAdapter(mLoadMoreWrapper);
    }

    public void getData() {
        // The page this request is for is captured here, because a later load-more can change page
        // before this response arrives.
        final int requestedPage = page;

        // The body is built by string concatenation: with page 2 and level "1" it is
        // {"page":"2","level":"1"}.
        AppApi.getInstance().my_team("{\"page\":\"" + page + "\",\"level\":\""+level+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("orderList", "onSuccess: " + s);
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data= GsonUtil.getFieldValue(s,"data");
                    if (EmptyUtils.isNotEmpty(data)){
                        // The members come from the "list" field of data.
                        String items= GsonUtil.getFieldValue(data,"list");
                        if (EmptyUtils.isNotEmpty(items) && !items.equals("[]")){
                            // In items.class the name refers to the items type, not the local
                            // String variable of the same name. The new rows are appended after
                            // the earlier pages.
                            menuList.addAll(GsonUtil.jsonToArrayList(items, items.class));
                            mLoadMoreWrapper.notifyDataSetChanged();
                        }

                        // Only the first page decides the empty state, so an empty later page does
                        // not show "no data" over rows already loaded.
                        if (requestedPage == 1) {
                            if (menuList.size() == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                            }
                        }

                    }
                    }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure only a KeyParams.NotWork toast is shown, and menuList stays
                // as it is.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
