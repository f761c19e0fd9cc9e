/*
 * Lists the contacts returned for one goods id, lets the user narrow them by relationship labels,
 * and returns the contacts chosen, up to a limit, to the caller. Launch extras set the goods id,
 * the mode, the preselected contacts and the limit; the views and the adapter are set up next, and
 * each onResume reloads the list through initdata. Rows, the OK button and the label bar all read
 * or change the shared selection list, the fetched response bean and the current relationship
 * filter. A row tap or either add button opens AddLinkManActivity with field maps taken from the
 * last response.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.SelectContactBean;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SelectContactActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private LabelsView lvType;
    private RecyclerView rlLinkman;
    private LinearLayout llAddMan;
    LinearLayout ll_nodata;
    TextView tv_no_data_text;
    private TextView tvOk;
    private LinearLayout llChooseMan;
    /**
     * Adapter over rlLinkList; it is created in doBusiness and must exist before the first
     * response reaches initdata, which calls notifyDataSetChanged on it.
     */
    CommonAdapter<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO> adapterLink;
    /**
     * The adapter was built with this list object, so each reload clears and refills it in place
     * rather than assigning a new list.
     */
    List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO> rlLinkList = new ArrayList<>();
    List<String> labelList = new ArrayList<>();
    /**
     * Chosen contacts across every filter. It starts as the "linkMan" extra and is what OK
     * returns; entries are matched to fetched rows by id.
     */
    List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO> SelecteLinkList = new ArrayList<>();
    /**
     * Last successful response; the add buttons and row taps read its field maps and blank some of
     * their values in place.
     */
    SelectContactBean selectContactBean;
    String data = "";
    String goods_id = "";
    String state = "";
    private LinearLayout llLxrMan;
    private TextView tvLxrMan;
    /**
     * Relationship filter sent with each request; an empty string requests every contact and
     * stands for the "all" label.
     */
    String relationship = "";
    /**
     * Most contacts that can be chosen at once. With the default 0 no contact can be selected,
     * because the limit check fails at once.
     */
    int num = 0;

    @Override
    public void initParms(Bundle parms) {
        // Without a bundle every field keeps its default: empty goods id and mode, an empty
        // selection and a limit of 0.
        if (EmptyUtils.isNotEmpty(parms)) {
            goods_id = parms.getString("goods_id", "");
            state = parms.getString("state", "");
            SelecteLinkList = (List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO>) parms.getSerializable("linkMan");
        // The extra may be absent, so an empty list replaces null to keep the size and add calls
        // below working.
        if (SelecteLinkList==null){
            SelecteLinkList=new ArrayList<>();
        }
        num= parms.getInt("num",0);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_contact;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        ll_nodata = findViewById(R.id.ll_nodata);
        tv_no_data_text = findViewById(R.id.tv_no_data_text);
        tv_no_data_text.setText(getString(R.string.nodata));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        lvType = (LabelsView) findViewById(R.id.lv_type);
        rlLinkman = (RecyclerView) findViewById(R.id.rl_linkman);
        llAddMan = (LinearLayout) findViewById(R.id.ll_add_man);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        llChooseMan = (LinearLayout) findViewById(R.id.ll_choose_man);
        llLxrMan = (LinearLayout) findViewById(R.id.ll_lxr_man);
        tvLxrMan = (TextView) findViewById(R.id.tv_lxr_man);
        // Mode "1" uses the second title and shows the add-contact container in place of the
        // selection container; the row adapter also hides the selection icon in this mode.
        if (state.equals("1")) {
            tvTitle.setText(getString(R.string.lianxiren));
            llChooseMan.setVisibility(View.GONE);
            llLxrMan.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(getString(R.string.SelectAContact));
            llChooseMan.setVisibility(View.VISIBLE);
            llLxrMan.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends back every chosen contact, including those hidden by a relationship
                // filter and those passed in.
                List<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO> li = new ArrayList<>();
                for (int i = 0; i < SelecteLinkList.size(); i++) {
                    SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO bean = SelecteLinkList.get(i);
                    li.add(bean);
                }
                // Result code 1 carries the copy under "linkList"; the caller reads it back from
                // the returned intent.
                Intent intent = new Intent();
                intent.putExtra("linkList", (Serializable) li);
                setResult(1, intent);
                finish();

            }
        });
        tvLxrMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both add buttons do the same thing and do nothing until a response with goods
                // fields has arrived.
                if (selectContactBean != null && selectContactBean.getData() != null &&
                        selectContactBean.getData().getGoods_fields() != null) {
                    Intent intent = new Intent(SelectContactActivity.this, AddLinkManActivity.class);
                    intent.putExtra("data", (Serializable) selectContactBean.getData().getFields());
                    // Blanking relationship, name and mobile clears values a row tap may have
                    // written into the shared map, so the new contact form opens empty.
                    selectContactBean.getData().getGoods_fields().put("relationship", "");
                    selectContactBean.getData().getGoods_fields().put("name", "");
                    selectContactBean.getData().getGoods_fields().put("mobile", "");
                    intent.putExtra("need", (Serializable) selectContactBean.getData().getGoods_fields());
                    startActivity(intent);
                }
            }
        });
        llAddMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectContactBean != null && selectContactBean.getData() != null &&
                        selectContactBean.getData().getGoods_fields() != null) {
                    Intent intent = new Intent(SelectContactActivity.this, AddLinkManActivity.class);
                    intent.putExtra("data", (Serializable) selectContactBean.getData().getFields());
                    selectContactBean.getData().getGoods_fields().put("relationship", "");
                    selectContactBean.getData().getGoods_fields().put("name", "");
                    selectContactBean.getData().getGoods_fields().put("mobile", "");
                    intent.putExtra("need", (Serializable) selectContactBean.getData().getGoods_fields());
                    startActivity(intent);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Builds the vertical list and its row binder; the rows show nothing until initdata fills
        // rlLinkList.
        rlLinkman.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapterLink = new CommonAdapter<SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO>
                (mContext, R.layout.item_link_person, rlLinkList) {
            @Override
            protected void convert(ViewHolder holder, SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO
            results, int position) {
                holder.setText(R.id.tv_name, results.getName());
                holder.setText(R.id.tv_label, results.getRelationship());

                // Four fixed relationship values pick a badge colour; any other value, including
                // the fourth, falls back to the black badge and default text colour.
                if (results.getRelationship().equals("自己")) {
                    holder.setBackgroundRes(R.id.tv_label, R.drawable.bg_orange_15dp_type1);
                    holder.setTextColor(R.id.tv_label, getColor(R.color.orange));
                } else if (results.getRelationship().equals("家人")) {
                    holder.setBackgroundRes(R.id.tv_label, R.drawable.bg_green_15dp_type1);
                    holder.setTextColor(R.id.tv_label, getColor(R.color.green1));
                } else if (results.getRelationship().equals("朋友")) {
                    holder.setBackgroundRes(R.id.tv_label, R.drawable.bg_blue_15dp_type1);
                    holder.setTextColor(R.id.tv_label, getColor(R.color.blue));
                } else if (results.getRelationship().equals("同事")) {
                    holder.setBackgroundRes(R.id.tv_label, R.drawable.bg_black_15dp_type1);
                    holder.setTextColor(R.id.tv_label, getColor(R.color.text_color));
                } else {
                    holder.setBackgroundRes(R.id.tv_label, R.drawable.bg_black_15dp_type1);
                    holder.setTextColor(R.id.tv_label, getColor(R.color.text_color));
                }
                // An item without archives hides the English name.
                if (results.getArchives() == null || results.getArchives().getPassport_en_name() == null) {
                    holder.setVisible(R.id.tv_english_name, false);
                } else {
                    holder.setVisible(R.id.tv_english_name, true);
                    holder.setText(R.id.tv_english_name, results.getArchives().getPassport_en_name());
                }
                // An is_complate value of 0 shows the prompt to complete the archive instead of
                // the phone and email block.
                if (results.getIs_complate() == 0) {
                    holder.setVisible(R.id.ll_man_detail, false);
                    holder.setVisible(R.id.ll_perfect_archives, true);
                } else {
                    holder.setVisible(R.id.ll_man_detail, true);
                    holder.setVisible(R.id.ll_perfect_archives, false);
                    holder.setText(R.id.tv_phone, "Tel: " + results.getMobile());
                    // Email shows only when the archive has a non-empty address; a null archive or
                    // an empty string hides it.
                    if (results.getArchives() == null || results.getArchives().getEmail() == null ||
                            results.getArchives().getEmail().equals("")) {
                        holder.setVisible(R.id.tv_email, false);
                    } else {
                        holder.setText(R.id.tv_email, "E-mail: " + results.getArchives().getEmail());
                        holder.setVisible(R.id.tv_email, true);
                    }
                }
                // State 0 means not chosen and any other value means chosen; initdata sets it to 1
                // for contacts already in SelecteLinkList.
                if (results.getState() == 0) {
                    holder.setImageDrawable(R.id.iv_state, getDrawable(R.mipmap.no_select_file));
                } else {
                    holder.setImageDrawable(R.id.iv_state, getDrawable(R.mipmap.select_file));
                }

                holder.setOnClickListener(R.id.ll_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //未完善的不可选
                        if (results.getIs_complate() == 0) {
                            ToastUtil.showToastLong(getString(R.string.ThisFileNeedsToBeImproved));
                        } else {
                            if (results.getState() == 0) {
                                //可选
                                if (num<=SelecteLinkList.size()){
                                    ToastUtil.showToastLong(getString(R.string.SelectFileNum,""+num));
                                }else {
                                    // The row bean itself goes into the selection, so its state
                                    // flag and the list stay in step until the next reload
                                    // replaces the beans.
                                    results.setState(1);
                                    holder.setImageDrawable(R.id.iv_state, getDrawable(R.mipmap.select_file));
                                    SelecteLinkList.add(results);
                                }

                            } else {
                                //取消选择，去除数据
                                for (int i = 0; i < SelecteLinkList.size(); i++) {
                                    SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO bean = SelecteLinkList.get(i);
                                    if (results.getId().equals(bean.getId())) {
                                        SelecteLinkList.remove(i);
                                        results.setState(0);
                                        holder.setImageDrawable(R.id.iv_state, getDrawable(R.mipmap.no_select_file));
                                    }
                                }
                            }
                        }
                    }
                });
                if (state.equals("1")) {
                    holder.setVisible(R.id.iv_state, false);
                } else {
                    holder.setVisible(R.id.iv_state, true);
                }
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Converting the bean to JSON and then to a map turns the contact, archive
                        // included, into plain key/value pairs for the next screen.
                        String str = GsonUtil.parseBeanToJson(results);
                        Map<String, Object> aa = GsonUtil.parseJsonToMap(str);
                        // Each key of the contact's archive map is added to goods_fields with an
                        // empty value, next to the three blanked base keys, so the next screen
                        // gets the full set of field names it asks for.
                        selectContactBean.getData().getGoods_fields().put("relationship", "");
                        selectContactBean.getData().getGoods_fields().put("name", "");
                        selectContactBean.getData().getGoods_fields().put("mobile", "");
                        // Assumes "archives" is a JSON object. If it is absent, no keys are added.
                        Map<String, Object> bb = (Map<String, Object>) aa.get("archives");
                        Iterator b = bb == null ? new HashMap<String, Object>().keySet().iterator() : bb.keySet().iterator();
                        while (b.hasNext()) {
                            Object key = b.next();
                            selectContactBean.getData().getGoods_fields().put((String) key, "");
                            System.out.println("key= " + key + " and value= " + aa.get(key));
                        }
                        Intent intent = new Intent(SelectContactActivity.this, AddLinkManActivity.class);
                        intent.putExtra("data", (Serializable) selectContactBean.getData().getFields());
                        intent.putExtra("need", (Serializable) selectContactBean.getData().getGoods_fields());
                        // The full contact map goes as "user" so the next screen can prefill the
                        // form; "data" and "need" hold the same two maps the add buttons send.
                        intent.putExtra("user", (Serializable) aa);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rlLinkman.setAdapter(adapterLink);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume picks up contacts added or edited in AddLinkManActivity once
        // it returns.
        super.onResume();

        initdata();
    }

    /**
     * Fetches the contacts for goods_id filtered by relationship, shows them, marks those already
     * chosen, and on the first unfiltered load builds the label bar.
     */
    void initdata() {
        showProgressDialog();
        Map<String, Object> maps = new HashMap<>();
        maps.put("goods_id", goods_id);
        maps.put("relationship", relationship);
        AppApi.getInstance().get_archive(maps, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The progress dialog closes on every reply, but the list changes only when code
                // is "200"; any other code leaves the list as it was.
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code)) {
                    if (code.equals("200")) {
                        data = GsonUtil.getFieldValue(s, "data");
                        selectContactBean = GsonUtil.parseJsonToBean
                                (s, SelectContactBean.class);
                        rlLinkList.clear();
                        // Assumes a 200 reply always carries data and nested items; the chained
                        // getters are not null-checked.
                        rlLinkList.addAll(selectContactBean.getData().getItems().getItems());
                        // Rows whose id is in the selection get state 1, and the selection entry
                        // is swapped for the fresh row bean, so a later deselect changes the bean
                        // the adapter draws and a repeat select is blocked.
                        for (int i = 0; i < rlLinkList.size(); i++) {
                            for (int j = 0; j < SelecteLinkList.size(); j++) {
                                if (rlLinkList.get(i).getId().equals(SelecteLinkList.get(j).getId())) {
                                    rlLinkList.get(i).setState(1);
                                    SelecteLinkList.set(j, rlLinkList.get(i));
                                }
                            }
                        }
                        adapterLink.notifyDataSetChanged();
                        if (rlLinkList.size() == 0) {
                            ll_nodata.setVisibility(View.VISIBLE);
                        } else {
                            ll_nodata.setVisibility(View.GONE);
                            // Labels are built once, only from an unfiltered load, so picking a
                            // label, which reloads with a filter, never rebuilds the bar from a
                            // partial list.
                            if (relationship.equals("") && labelList.size() == 0) {
                                labelList.clear();
                                labelList.add(getString(R.string.quanbu));
                                // A relationship is added only when its text is not already found
                                // in the JSON form of the label list. For relationships A, B, A
                                // the bar becomes all, A, B.
                                for (int i = 0; i < rlLinkList.size(); i++) {
                                    String str = GsonUtil.parseListToJson(labelList);
                                    SelectContactBean.DataDTO.ItemsDTO.ItemsChildDTO linkMan = rlLinkList.get(i);
                                    if (!str.contains(linkMan.getRelationship())) {
                                        labelList.add(linkMan.getRelationship());
                                    }
                                }
                                initlabelView();
                            }
                        }
                        Log.d("", "onSuccess: ");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the list and labels keep their last state; only the dialog is closed.
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fills the label bar and makes each label tap reload the list with that label as the filter.
     */
    void initlabelView() {
        lvType.setLabels(labelList, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {

                return data;
            }
        });
        lvType.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Log.d(TAG, "onLabelClick: ");
                relationship = (String) data;
                // The "all" label maps back to the empty filter, which requests every contact.
                if (relationship.equals(getString(R.string.quanbu))) {
                    relationship = "";
                }
                // Only the list reloads here; labelList is not empty by now, so the label bar
                // stays as it is.
                initdata();
            }
        });
    }

    /**
     * Hides the soft keyboard through the input method service, using the window token of the
     * given view.
     */
    public static void closeKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
