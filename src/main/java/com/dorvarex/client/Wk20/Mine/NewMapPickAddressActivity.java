/*
 * Lets the user pick a place for an address. doBusiness builds the list adapter over placeList and
 * loads the places near the stored coordinates. Every later edit of the search field either
 * searches for the text or reloads the nearby places. Both loaders write into the same placeList,
 * so each reply checks the current field text and is dropped if the user has moved on, which keeps
 * the list in step with what is typed.
 */
package com.dorvarex.client.Wk20.Mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Ui.Setting.AddAddress;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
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
 * 选择地点: lists the places around the stored location ("lat"/"long"), or those matching the
 * typed text. The picked place goes back as an AddAddress event (NewAddAddressActivity,
 * EditFlashAddressActivity) and the screen closes.
 */
public class NewMapPickAddressActivity extends BaseActivity {
    ImageView iv_back;
    EditText et_search;
    RecyclerView rv_address;
    CommonAdapter<Near> adapter;
    /**
     * Shared by getNear, getSearch and the adapter. The loaders clear and refill it in place, so
     * the adapter keeps the same list object and only needs notifying.
     */
    List<Near> placeList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_new_map_pick_address;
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
        iv_back = $(R.id.iv_back);
        et_search = $(R.id.et_search);
        rv_address = $(R.id.rv_address);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard opened by the search field before the screen closes.
                hideSoftInput(iv_back);
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text searches; an emptied field shows the nearby places again.
                if (s.length() > 0) {
                    // Each edit sends its own request, so typing "ab" sends one search for "a" and
                    // one for "ab". The guard in getSearch keeps only the reply that matches the
                    // field.
                    getSearch(s.toString());
                } else {
                    getNear();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The adapter must exist before getNear runs, because the reply calls
        // adapter.notifyDataSetChanged.
        rv_address.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<Near>(mContext, R.layout.item_new_map_pick_address, placeList) {
            @Override
            protected void convert(ViewHolder holder, final Near results, int position) {
                // Nearby places carry a title, search results a name.
                final String name = EmptyUtils.isNotEmpty(results.getName()) ? results.getName() : results.getTitle();
                // The detail line prefers address and falls back to addr, the same way the name
                // does.
                final String detail = EmptyUtils.isNotEmpty(results.getAddress()) ? results.getAddress() : results.getAddr();
                holder.setText(R.id.tv_name, name);
                holder.setText(R.id.tv_addr, detail);
                holder.setText(R.id.tv_distance, results.getDistance());
                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the shown name and detail plus the raw lat and lng
                        // strings, so the receiver gets exactly what the user tapped.
                        EventBus.getDefault().post(new AddAddress(name, detail, results.getLat(), results.getLng()));
                        hideSoftInput(et_search);
                        finish();
                    }
                });
            }
        };
        rv_address.setAdapter(adapter);
        getNear();
    }

    //附近的地点
    public void getNear() {
        Map<String, String> map = new HashMap<>();
        // The stored key is "long" but the request key is "lng"; both loaders map it the same way.
        map.put("lat", getSharedPreferences("lat"));
        map.put("lng", getSharedPreferences("long"));
        AppApi.getInstance().getPois(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // A reply that comes after the user started typing is dropped.
                    if (et_search.getText().length() == 0) {
                        placeList.clear();
                        // Nearby places sit under data.pois, while search results are the data
                        // array itself.
                        placeList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "pois"), Near.class));
                        adapter.notifyDataSetChanged();
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Errors only show a toast; placeList keeps what it last showed.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }

    //搜索地点
    public void getSearch(final String text) {
        // The city defaults to "Bangkok" until a city pick stores "cityEng".
        String cityEng = "Bangkok";
        if (EmptyUtils.isNotEmpty(getSharedPreferences("cityEng"))) {
            cityEng = getSharedPreferences("cityEng");
        }
        Map<String, String> map = new HashMap<>();
        map.put("lat", getSharedPreferences("lat"));
        map.put("lng", getSharedPreferences("long"));
        map.put("text", text);
        // The city goes out as the English name stored under "cityEng", alongside the same
        // coordinates getNear sends.
        map.put("city", cityEng);
        AppApi.getInstance().getsearch(GsonUtil.parseMapToJson(map), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Only the reply for the text still in the field is shown.
                    if (text.equals(et_search.getText().toString())) {
                        placeList.clear();
                        placeList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(s, "data"), Near.class));
                        adapter.notifyDataSetChanged();
                        // An empty result still clears the list, and the not-found toast tells the
                        // user why the list is blank.
                        if (placeList.size() == 0) {
                            ToastUtil.showToastLong(getResources().getString(R.string.sousuobudao));
                        }
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
