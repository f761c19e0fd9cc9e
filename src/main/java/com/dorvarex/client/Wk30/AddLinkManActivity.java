/*
 * Builds an editable contact form from field definitions passed in the launching bundle, fills it
 * from an existing user record, and posts it as a new or edited archive. initParms reads the
 * bundle, and doBusiness attaches the adapter and then calls initdata, which orders the visible
 * fields into certificateList. The submit listener reads the values back out of that same list.
 * Choosing an area code goes through AreaActivity via startActivityForResult, and onActivityResult
 * writes the returned code into the row at the echoed index. A non-empty "id" in the user map
 * selects the edit request instead of the create request.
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

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Adapter.AddLinkManAdapter;
import com.dorvarex.client.Wk30.Bean.SelectContactBean;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddLinkManActivity extends BaseActivity {

    private ImageView ivBack;
    private LinearLayout llItem;
    private RecyclerView rlCertificate;
    /**
     * Rows shown by the adapter. initdata puts a blank FieldsDTO at index 0, then relationship,
     * name and mobile (when present), then the other fields in definition order, and image fields
     * last.
     */
    List certificateList = new ArrayList();
    /**
     * Field definitions from the "data" entry. initdata iterates them without a null check, so the
     * launching screen must supply this entry.
     */
    List<SelectContactBean.FieldsDTO> fields;
    AddLinkManAdapter addLinkManAdapter;
    /**
     * usermap is the existing record, and its "id" decides between add and edit. childusermap is
     * that record's "archives" submap. goods_fields holds the keys whose names decide which fields
     * are shown; initdata dereferences it, so "need" must be in the bundle.
     */
    private Map usermap, childusermap, goods_fields;
    /**
     * The same code is used to launch the area picker and to match its result in onActivityResult.
     */
    int REQUEST_CODE = 9999;
    private TextView tvBeicun;

    @Override
    public int bindLayout() {
        return R.layout.activity_add_link_man;
    }

    @Override
    public View bindView() { return null; }
    @Override
    public void initParms(Bundle parms) {
        // Unchecked casts: each entry is trusted to hold the type named here.
        fields = (List<SelectContactBean.FieldsDTO>) parms.getSerializable("data");
        goods_fields = (Map) parms.getSerializable("need");

        usermap = (Map) parms.getSerializable("user");

        // An absent record, or one without "archives", is replaced with empty maps, so later
        // lookups in initdata and the submit return null instead of dereferencing null.
        if (usermap != null) {
            childusermap = usermap.get("archives") != null ? (Map) usermap.get("archives") : new HashMap();
        } else {
            usermap = new HashMap();
            childusermap = new HashMap();
        }
    }
    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        llItem = findViewById(R.id.ll_item);
        rlCertificate = findViewById(R.id.rl_certificate);
        tvBeicun = findViewById(R.id.tv_beicun);
    }
    @Override
    public void setListener() {
        tvBeicun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()) {
                    closeKeyboard(AddLinkManActivity.this, llItem);

                    // prammap carries the top-level request keys, and archive collects every field
                    // value for the nested "archives" object.
                    Map prammap = new HashMap();//总请求数据
                    Map archive = new HashMap();
                    // Each row with a non-null type must hold a value. The first row without one
                    // toasts its tips text and aborts the submit, so nothing is sent.
                    for (int i = 0; i < certificateList.size(); i++) {
                        SelectContactBean.FieldsDTO field = (SelectContactBean.FieldsDTO) certificateList.get(i);
                        if (field.getType() != null) {
                            if (field.getValue() == null) {
                                ToastUtil.showToastLong(field.getTips());
                                return;
                            } else {
                                // relationship and name are also copied to the top level of the
                                // request.
                                if (field.getName().equals("relationship") || field.getName().equals("name")) {
                                    prammap.put(field.getName(), field.getValue() != null ? field.getValue() : "");
                                }
                                // mobile goes to the top level as "area-number". For example, area
                                // code 86 and value 5550100 give "86-5550100", and a null area
                                // code gives "-5550100".
                                if (field.getName().equals("mobile")) {
                                    String mobile = (field.getArea_code() != null ? field.getArea_code() : "") + "-" + (field.getValue() != null ? field.getValue() : "");
                                    prammap.put(field.getName(), mobile);
                                }
                                Map map = new HashMap();
                                map.put(field.getName(), field.getValue() != null ? field.getValue() : "");
                                // Every validated field, including the three above, also goes
                                // under its own name into archives with its raw value, so mobile
                                // there has no area code.
                                archive.put(field.getName(), field.getValue() != null ? field.getValue() : "");
                            }
                        }
                    }

                    // The serialized JSON therefore has relationship, name and mobile at the top
                    // level, plus the full "archives" map.
                    prammap.put("archives", archive);

                    String pram = GsonUtil.parseMapToJson(prammap);
                    // A null or empty id creates a new archive with post_archive; any other id is
                    // edited in place with post_archive_edit.
                    String id = (String) usermap.get("id");

                    if (id == null || id.equals("")) {
                        showProgressDialog();
                        AppApi.getInstance().post_archive(pram, new StringCallback() {
                            @Override
                            public void onSuccess(String result, Call request, Response response) {
                                dismissProgressDialog();
                                Log.d("", "");
                                // Only a "code" of "200" counts as success and closes the screen.
                                // Any other code toasts the server's "message" and leaves the form
                                // open for another attempt.
                                String code = GsonUtil.getFieldValue(result, "code");
                                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                    finish();
                                } else {
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(result, "message"));
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // A transport failure only dismisses the dialog; the entered
                                // values stay in place and no message is shown.
                                super.onError(call, response, e);
                                dismissProgressDialog();
                            }
                        });
                    } else {
                        showProgressDialog();
                        AppApi.getInstance().post_archive_edit(pram, id, new StringCallback() {
                            @Override
                            public void onSuccess(String result, Call request, Response response) {
                                // Same outcome handling as the create request: "200" closes the
                                // screen, anything else toasts the message.
                                dismissProgressDialog();
                                Log.d("", "");
                                String code = GsonUtil.getFieldValue(result, "code");
                                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                                    finish();
                                } else {
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(result, "message"));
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
        // The adapter holds certificateList itself, so the additions in initdata and the area-code
        // edits appear after notifyDataSetChanged.
        rlCertificate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        addLinkManAdapter = new AddLinkManAdapter(this, certificateList);
        addLinkManAdapter.setseletedSuccessful(new AddLinkManAdapter.seletedsuccessful() {
            @Override
            public void onItemAreaClick(Object index) {
                // index is a position in certificateList. The row's current area code is sent so
                // AreaActivity can tick it, and the index travels back in the result.
                SelectContactBean.FieldsDTO itemdata = (SelectContactBean.FieldsDTO) certificateList.get((Integer) index);
                Intent intent = new Intent(AddLinkManActivity.this, AreaActivity.class);
                intent.putExtra("mobile_code", itemdata.getArea_code());
                intent.putExtra("index", (Integer) index);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        rlCertificate.setAdapter(addLinkManAdapter);
        initdata();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AreaActivity replies with result code 1, "mobile_code" and the echoed "index". A missing
        // index reads as -1 and changes nothing. Only the row's area code is replaced; the number
        // it holds stays.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            int index = data.getIntExtra("index", -1);
            if (index != -1) {
                String mobile_rule = data.getStringExtra("mobile_rule");
                String mobile_code = data.getStringExtra("mobile_code");
                SelectContactBean.FieldsDTO itemdata = (SelectContactBean.FieldsDTO) certificateList.get(index);
                itemdata.setArea_code(mobile_code);
                addLinkManAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * tis joins the required keys. For example, keys name and mobile give "name&&mobile&&". A
     * field is shown when its name occurs anywhere in that string, so matching is by substring,
     * not by exact key.
     */
    void initdata() {
        //遍历goods_fields
        String tis = "";
        for (Object key : goods_fields.keySet()) {
            tis = tis + (String) key + "&&";
        }

        Log.d(TAG, "initdata: " + tis);
        // Index 0 is a blank row, which is why the fixed rows below are inserted from position 1.
        certificateList.add(0, new SelectContactBean.FieldsDTO());
        List certificateList_other = new ArrayList();
        SelectContactBean.FieldsDTO mobileDTO = null, name = null, relationship = null;
        for (int i = 0; i < fields.size(); i++) {
            SelectContactBean.FieldsDTO field = fields.get(i);
            if (tis.contains(field.getName())) {
                String lastIndexValue = null;
                // For "images" fields the archive holds a list, and only its last entry is used; a
                // null or empty list gives "".
                if (field.getType().equals("images")) {
                    List list = (List) childusermap.get(field.getName());
                    if (list != null && list.size() != 0) {
                        lastIndexValue = (String) list.get(list.size() - 1); // 获取集合列表中的最后一个字符串
                    } else {
                        lastIndexValue = "";
                    }
                } else {
                    lastIndexValue = (String) childusermap.get(field.getName());
                }
                // Values are layered: the archive value first, then a same-named top-level user
                // value overrides it, then a non-empty default_value overrides both.
                if (lastIndexValue != null) {
                    field.setValue(lastIndexValue);
                }
                String szValue = (String) usermap.get(field.getName());
                if (szValue != null) {
                    field.setValue(szValue);
                }
                //优先使用默认的
                if (field.getDefault_value() != null && !field.getDefault_value().equals("")) {
                    field.setValue(field.getDefault_value());
                }

                // Image fields are held back and appended after all other rows.
                if (field.getType().equals("image") || field.getType().equals("images")) {
                    certificateList_other.add(field);
                } else if (field.getName().equals("relationship")) {
                    relationship = field;
                } else if (field.getName().equals("name")) {
                    name = field;
                } else if (field.getName().equals("mobile")) {
                    //处理区号
                    if (field.getValue() != null) {
                        // A stored "86-5550100" splits into area code 86 and value 5550100. A
                        // value with no dash keeps its value and gets area code "86". A null value
                        // leaves the area code untouched.
                        String[] mobileparts = field.getValue().split("-");
                        if (mobileparts.length >= 2) {
                            field.setValue(mobileparts[1]);
                            field.setArea_code(mobileparts[0]);
                        } else {
                            field.setArea_code("86");
                        }
                    }
                    mobileDTO = field;
                } else {
                    certificateList.add(field);
                }
            }
        }
        // Image rows go after the plain fields, before the fixed rows are inserted.
        certificateList.addAll(certificateList_other);
        if (mobileDTO != null) {
            // Each fixed row is inserted at 1 in reverse order, so relationship ends at 1, name at
            // 2 and mobile at 3 when all three exist.
            certificateList.add(1, mobileDTO);
        }
        if (name != null) {
            certificateList.add(1, name);
        }
        if (relationship != null) {
            certificateList.add(1, relationship);
        }
        addLinkManAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the soft keyboard for whichever window holds the given view, using its window token
     * and no flags.
     */
    public static void closeKeyboard(Context mContext, View mEditText) {

        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        im.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

    }

}
