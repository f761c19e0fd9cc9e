/*
 * Destination list: doBusiness attaches an adapter over cityList and then calls initdata, which
 * fetches the city config and refills that same list. Each row shows the city image, name and
 * slogan, up to four POI tags and up to two special titles. Row backgrounds alternate by position,
 * and a tap opens BusinessHomeActivity for that city.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chockqiu.libflextags.view.FlexTags;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DestinationActivity extends BaseActivity {

    private ImageView ivBack;
    private RecyclerView rlList;

    @Override
    public int bindLayout() {
        return R.layout.activity_destination;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        rlList = findViewById(R.id.rl_list);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Built in doBusiness over cityList and refreshed by initdata's callback.
     */
    CommonAdapter<CityBean> adapter;

    @Override
    public void doBusiness(Context mContext) {
        rlList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // cityList is already an empty list at this point because field initializers run when the
        // activity is constructed, so the adapter can exist before any data arrives.
        adapter = new CommonAdapter<CityBean>(this, R.layout.item_destination, cityList) {
            @Override
            protected void convert(ViewHolder holder, CityBean results, int position) {
                GlideLoadUtils.getInstance().glideLoad(DestinationActivity.this, results.getBg_img(), (ImageView) holder.getView(R.id.iv_city_logo), 16);
                holder.setText(R.id.tv_city, results.getCity_name());
                holder.setText(R.id.tv_explain, results.getSlogan());
                // Even positions get the type1 background and odd positions type2, so rows 0, 2
                // and 4 alternate with rows 1, 3 and 5.
                if (position % 2 == 0) {
                    holder.setBackgroundRes(R.id.ll_item, R.drawable.bg_destination_bg_type1);
                } else {
                    holder.setBackgroundRes(R.id.ll_item, R.drawable.bg_destination_bg_type2);
                }
                // Each bind installs a new FlexTags adapter that reads POI names from this row's
                // results.
                FlexTags mFlexTags = (FlexTags) holder.getView(R.id.flex_tags);
                final LayoutInflater mLayoutInflater = LayoutInflater.from(DestinationActivity.this);
                mFlexTags.setAdapter(new FlexTags.Adapter() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return mLayoutInflater.inflate(R.layout.item_destination_poi, parent, false);
                    }

                    @Override
                    public void onBindView(View itemView, int position) {
                        TextView textView = (TextView) itemView.findViewById(R.id.tv_text);
                        textView.setText(results.getPois().get(position).getName());
                    }

                    @Override
                    public int getItemCount() {
                        // Caps the tags at four: 6 POIs give 4, 3 give 3 and null gives 0, so
                        // onBindView only sees indexes below this count.
                        int length = 0;
                        if (results.getPois() != null) {
                            if (results.getPois().size() > 4) {
                                length = 4;
                            } else {
                                length = results.getPois().size();
                            }
                        }
                        return length;
                    }
                });
                // The specials header shows only when the city has at least one special.
                if (results.getSpecials() != null && results.getSpecials().size() != 0) {
                    holder.setVisible(R.id.tv_selectedtopic_title,true);
                }else{
                    holder.setVisible(R.id.tv_selectedtopic_title,false);
                }
                // Two fixed slots show the first two special titles. For example, one special
                // shows ll_destination1 and hides ll_destination2, and specials after the second
                // are never shown.
                if (results.getSpecials() != null && results.getSpecials().size() >= 1) {
                    holder.setVisible(R.id.ll_destination1,true);
                    holder.setText(R.id.tv_destination1, results.getSpecials().get(0).getTitle());
                }else{
                    holder.setVisible(R.id.ll_destination1,false);
                }
                if (results.getSpecials() != null && results.getSpecials().size() >= 2) {
                    holder.setVisible(R.id.ll_destination2,true);
                    holder.setText(R.id.tv_destination2, results.getSpecials().get(1).getTitle());
                }else{
                    holder.setVisible(R.id.ll_destination2,false);
                }
                // A row tap opens BusinessHomeActivity with the city id turned into a string and
                // the type "city".
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sub = new Intent(DestinationActivity.this, BusinessHomeActivity.class);
                        sub.putExtra("id", results.getCity_id() + "");
                        sub.putExtra("type", "city");
                        startActivity(sub);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            // Item ids are just adapter positions.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rlList.setAdapter(adapter);
        // initdata runs after the adapter is attached, so notifyDataSetChanged in its callback
        // refreshes a list that is already on screen.
        initdata();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Shared with the adapter; initdata refills this same instance instead of replacing it.
     */
    List<CityBean> cityList = new ArrayList<>();

    /**
     * Shows a progress dialog and requests the city config. On code "200" it replaces cityList
     * with the parsed data array. The dialog is dismissed before parsing on success, and after the
     * base handler on error, so it closes on either path. Any other code leaves the list as it
     * was.
     */
    void initdata() {
        showProgressDialog();
        AppApi.getInstance().get_config_city(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Log.d(TAG, "onSuccess: ");
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        cityList.clear();
                        cityList.addAll(GsonUtil.jsonToArrayList(data, CityBean.class));
                        adapter.notifyDataSetChanged();
                        Log.d(TAG, "onSuccess: ");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }
}
