/*
 * Shows a vertical list of destination cities fetched from the server. Each row has a background
 * image, a name, a slogan, up to three point-of-interest tags and up to two special-topic titles.
 * onCreateView inflates the layout, initView looks up the views, and doBusiness builds the adapter
 * over the shared cityList and sends the first request; onResume requests again, so the list
 * refreshes each time the page resumes. Tapping a row switches the host activity's pager to its
 * first page and posts the chosen CityBean and the string "adv" on the default EventBus.
 */
package com.dorvarex.client.Wk30;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chockqiu.libflextags.view.FlexTags;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.CityBean;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DestinationFragment extends BaseFragment {

    View view;
    private RecyclerView rlList;
    private ImageView ivBack;
    /**
     * The adapter holds this same list reference, so the list is changed in place with clear and
     * addAll rather than replaced.
     */
    List<CityBean> cityList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_destination, container, false);
        AutoUtils.auto(view);
        // Order matters: initView fills rlList from view, and doBusiness calls methods on rlList,
        // so running doBusiness first would throw a NullPointerException.
        initView();
        doBusiness();
        return view;
    }

    public void initView() {
        ivBack=(ImageView) view.findViewById(R.id.iv_back);
        rlList=(RecyclerView) view.findViewById(R.id.rl_list);
    }


    /**
     * Assigned in doBusiness; initdata's success callback calls notifyDataSetChanged on it, so
     * initdata must not run before doBusiness has created it.
     */
    CommonAdapter<CityBean> adapter;
    public void doBusiness() {
        rlList.setLayoutManager( new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<CityBean>(getContext(), R.layout.item_destination, cityList) {
            @Override
            protected void convert(ViewHolder holder, CityBean results, int position) {
                GlideLoadUtils.getInstance().glideLoad(getContext(), results.getBg_img(), (ImageView) holder.getView(R.id.iv_city_logo),16);
                holder.setText(R.id.tv_city, results.getCity_name());
                holder.setText(R.id.tv_explain, results.getSlogan());
                // Backgrounds alternate by position: rows 0, 2 and 4 get type1, rows 1 and 3 get
                // type2. Both branches set the background on every bind, so a recycled view never
                // keeps the other style.
                if(position%2==0)
                {
                    holder.setBackgroundRes(R.id.ll_item, R.drawable.bg_destination_bg_type1);
                }
                else
                {
                    holder.setBackgroundRes(R.id.ll_item, R.drawable.bg_destination_bg_type2);
                }
                FlexTags flexTags = (FlexTags) holder.getView(R.id.flex_tags);
                final LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
                // A new FlexTags adapter is set on each bind and captures this row's results, so
                // the tags follow the current city even when the view is recycled.
                flexTags.setAdapter(new FlexTags.Adapter() {

                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return mLayoutInflater.inflate(R.layout.item_destination_poi, parent, false);
                    }

                    @Override
                    public void onBindView(View itemView, int position) {
                        TextView tvText = (TextView) itemView.findViewById(R.id.tv_text);
                        tvText.setText(results.getPois().get(position).getName());
                    }

                    @Override
                    public int getItemCount() {
                        if(results.getPois()!=null)
                        {
                            // Caps the tag count at three: 5 POIs give 3 tags, 2 POIs give 2.
                            // onBindView only receives positions below this count, so
                            // get(position) stays in range.
                            return results.getPois().size()<=3?results.getPois().size():3;
                        }
                        return 0;
                    }
                });
                // The topic heading shows only when at least one special exists. The two slots
                // below show for sizes of at least 1 and at least 2, so with one special the
                // second slot is hidden and specials beyond the second are not shown.
                if(results.getSpecials()!=null&&results.getSpecials().size()!=0)
                {
                    holder.setVisible(R.id.tv_selectedtopic_title,true);
                }
                else
                {
                    holder.setVisible(R.id.tv_selectedtopic_title,false);
                }
                if(results.getSpecials()!=null&&results.getSpecials().size()>=1)
                {
                    holder.setVisible(R.id.ll_destination1,true);
                    holder.setText(R.id.tv_destination1,results.getSpecials().get(0).getTitle());
                }
                else
                {
                    holder.setVisible(R.id.ll_destination1,false);
                }
                if(results.getSpecials()!=null&&results.getSpecials().size()>=2)
                {
                    holder.setVisible(R.id.ll_destination2,true);
                    holder.setText(R.id.tv_destination2,results.getSpecials().get(1).getTitle());
                }
                else
                {
                    holder.setVisible(R.id.ll_destination2,false);
                }
                // getActivity() is cast to MainActivity30, so this fragment must be hosted by that
                // activity. The pager switches without smooth scrolling before the events are
                // posted and the click is counted.
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity30) getActivity()).viewpager.setCurrentItem(0,false);
                        EventBus.getDefault().post(results);
                        EventBus.getDefault().post("adv");
                        tongji("Um_Event_Dest_Index","title",results.getCity_name());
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
        rlList.setAdapter(adapter);
        initdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page timing started here is closed by onPageEnd in onPause with the same page name,
        // and an event with that name is counted on each resume.
        MobclickAgent.onPageStart("\u76ee\u7684\u5730");
        MobclickAgent.onEvent(getActivity(), "\u76ee\u7684\u5730");
        // Data reloads on every resume; onCreateView already called initdata through doBusiness,
        // so the first display sends two requests.
        initdata();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u76ee\u7684\u5730");
    }

    void initdata()
    {
        AppApi.getInstance().get_config_citys(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only a "code" field equal to "200" replaces the rows, with the "data" array
                // parsed as CityBean. Any other code, or a missing field, leaves the current rows
                // unchanged.
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String  list= GsonUtil.getFieldValue(s, "data");
                    cityList.clear();
                    cityList.addAll(GsonUtil.jsonToArrayList(list, CityBean.class));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the list keeps its previous contents and the progress dialog is
                // dismissed.
                dismissProgressDialog();
            }
        });
    }
}
