/*
 * Shows a package's info sections, passed in by the caller, as a vertical list of collapsible
 * rows. Each row has a name and a nested list of its body items. initParms takes the serialized
 * list and the title from the bundle, initView binds the views, setListener wires the back icon,
 * and doBusiness attaches the adapter; no network request is made. Each section's expanded state
 * lives on its bean through isFold and setFold, and tapping the fold bar flips it and shows or
 * hides the nested list.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Wk30.Adapter.GoodsDetailsSynpsischildAdapter;
import com.dorvarex.client.Wk30.Bean.GoodsDetailsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsSynopsisActivity extends BaseActivity {


    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rlList;
    /**
     * Replaced by the bundle's "info" list in initParms. doBusiness hands whatever reference is
     * here to the adapter, so the replacement must happen before doBusiness runs.
     */
    List<GoodsDetailsBean.PackagesDTO.InfoDTO> list=new ArrayList<>();
    String title="";
    @Override
    public void initParms(Bundle parms) {
        if(EmptyUtils.isNotEmpty(parms))
        {
           // The bundle's Serializable is cast without a check, so the caller must put a List of
           // InfoDTO under "info".
           list= (List<GoodsDetailsBean.PackagesDTO.InfoDTO>) parms.getSerializable("info");
            title=parms.getString("title");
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

    CommonAdapter<GoodsDetailsBean.PackagesDTO.InfoDTO> adapter;
    @Override
    public void doBusiness(Context mContext) {
        rlList.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<GoodsDetailsBean.PackagesDTO.InfoDTO>(this, R.layout.item_goods_details_synopsis, list) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetailsBean.PackagesDTO.InfoDTO results, int position) {

                holder.setText(R.id.tv_title, results.getName());
                // This local shadows the activity's rlList field inside convert; it is this row's
                // own nested RecyclerView.
                RecyclerView rlList=(RecyclerView)holder.getView(R.id.rl_list);
                // The fold flag lives on the bean, so the icon state survives recycling. The
                // nested list's visibility is restored here as well.
                if(results.isFold())
                {
                    holder.setBackgroundRes(R.id.iv_flod,R.mipmap.comment_top);
                    rlList.setVisibility(View.VISIBLE);

                }
                else
                {
                    holder.setBackgroundRes(R.id.iv_flod,R.mipmap.comment_bottom);
                    rlList.setVisibility(View.GONE);
                }
                // The listener is replaced on each bind and captures this row's bean and holder,
                // so a tap toggles the right section. Both branches flip the flag and then match
                // the icon and visibility to the new value: fold true becomes false, with the
                // bottom icon and the list gone.
                holder.setOnClickListener(R.id.ll_fold, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(results.isFold())
                        {
                            results.setFold(!results.isFold());
                            holder.setBackgroundRes(R.id.iv_flod,R.mipmap.comment_bottom);
                            rlList.setVisibility(View.GONE);
                        }
                        else
                        {
                            results.setFold(!results.isFold());
                            holder.setBackgroundRes(R.id.iv_flod,R.mipmap.comment_top);
                            rlList.setVisibility(View.VISIBLE);
                        }
                    }


                });
                // An empty body clears any adapter from a previously recycled row on the nested
                // list.
                if(results.getBody()==null||results.getBody().size()==0)
                {
                    rlList.setAdapter(null);
                }
                else
                {
                    // A fresh layout manager and child adapter are created on every bind of a row
                    // that has body items.
                    rlList.setLayoutManager( new LinearLayoutManager(GoodsDetailsSynopsisActivity.this, LinearLayoutManager.VERTICAL, false));
                    rlList.setAdapter(new GoodsDetailsSynpsischildAdapter(GoodsDetailsSynopsisActivity.this,results.getBody()));

                }
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }


        };
        // The data is complete before the adapter is set, so no notifyDataSetChanged call follows.
        rlList.setAdapter(adapter);
    }


    @Override
    public void widgetClick(View v) {

    }
}
