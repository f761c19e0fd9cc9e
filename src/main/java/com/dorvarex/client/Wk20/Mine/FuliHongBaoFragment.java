/*
 * Shows red packets in a two-column grid that the user can exchange for points, using a list
 * passed in as JSON through the fragment arguments. The list is filled in onCreateView before
 * initView builds the adapter, and no request is made to load it. Tapping a row's button sends one
 * exchange request through lingquan.
 */
package com.dorvarex.client.Wk20.Mine;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FuliHongBaoFragment extends BaseFragment {
    RecyclerView rv_appraise;
    CommonAdapter<linquHongbao> commonAdapter;
    View view;
    String cate_id="";
    /**
     * Rows parsed from the "listStr" argument, shared with commonAdapter.
     */
    List<linquHongbao> commentList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_fuli,container,false);
        cate_id=getArguments().getString("cate_id");
        // onCreateView can run again on the same fragment instance, so the list is cleared first;
        // otherwise each view rebuild would add the parsed items a second time.
        commentList.clear();
        // The "listStr" argument must hold a JSON array of linquHongbao objects.
        commentList.addAll(GsonUtil.jsonToArrayList(getArguments().getString("listStr"),linquHongbao.class));
        Log.d("", "onCreateView: ");
        initView();
        return view;
    }
    public void initView(){
        rv_appraise=(RecyclerView) view.findViewById(R.id.rv_appraise);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rv_appraise.setLayoutManager(layoutManager);
        commonAdapter = new CommonAdapter<linquHongbao>(getActivity(), R.layout.item_tongyonghb_new, commentList) {
            @Override
            protected void convert(ViewHolder holder, linquHongbao results, int position) {
                holder.setText(R.id.tv_name,results.getName());
                holder.setText(R.id.tv_sales,results.getTitle());
                // The amount, the minimum-spend label and the time label are each shown with the
                // stored currency prefix in front.
                holder.setText(R.id.tv_aomout,getSharedPreferences("currency")+results.getAmount());
                holder.setText(R.id.tv_limit,getSharedPreferences("currency")+results.getMin_amount_label());
                holder.setText(R.id.tv_ltime,getSharedPreferences("currency")+results.getLtime_lable());
                holder.setText(R.id.tv_btn,results.getJifen_lable());
                holder.setOnClickListener(R.id.tv_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the activity id, the point cost and the amount of the row that was
                        // tapped.
                        lingquan(results.getHd_id(),results.getJifen(),results.getAmount());
                    }
                });
            }
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_appraise.setAdapter(commonAdapter);
    }
    //积分兑换红包
    public void lingquan(String hd_id,String jifen,String amount){
        // The body maps the arguments to the keys huodong_id, integral and amount, all sent as
        // strings.
        AppApi.getInstance().jfduihuanhongbao("{\"huodong_id\": \""+hd_id+"\",\"integral\": \""+jifen+"\",\"amount\": \""+amount+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Success shows a fixed toast; otherwise the server's "message" is toasted only
                // when it is present.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong("红包兑换成功");
                }else{
                    String message = GsonUtil.getFieldValue(s, "message");
                    if(EmptyUtils.isNotEmpty(message)){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network failures show the shared KeyParams.NotWork text.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
