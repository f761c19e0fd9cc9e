/*
 * Renders an editable form from a list of SelectContactBean.FieldsDTO entries, choosing a row
 * layout from each entry's type and name. getItemViewType and onCreateViewHolder map an entry to a
 * layout, and onBindViewHolder fills that row and attaches handlers that write what the user
 * enters back into the same entry's value, so the shared list itself holds the form state. Picked
 * images are compressed, uploaded by shangChuanTuPian, and the returned URL is stored before the
 * whole list is redrawn. Taps on a phone row's area code are passed to the listener registered
 * with setseletedSuccessful.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.donkingliang.labels.LabelsView;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideEngine;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.SelectContactBean;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Every element of beans must be a SelectContactBean.FieldsDTO, because getItemViewType and
 * onBindViewHolder cast each one without checking.
 */
public class AddLinkManAdapter extends RecyclerView.Adapter {

    Integer index=-1;
    /**
     * Stored as the reference passed to the constructor, so values written by the row handlers
     * through setValue are visible to whoever owns the list.
     */
    private List beans;
    Context mContext;
    public AddLinkManAdapter(Context mContext, List beans) {
        this.beans=beans;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 for a null type, 2 for plain text, 3 for
        // image(s), 4 for select, 5 for date, 6 for the relationship select, 7 for the mobile text
        // field, and 0 for anything else.
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_certificate, parent, false);
            return new ViewHolderImage(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_certificate, parent, false);
            return new ViewHolderText(view);
        } else if (viewType == 1) {
            // A null-type row gets a bare TextView inside a ViewHolderSelect; its lookups by id
            // find nothing, and onBindViewHolder binds nothing for this case, so the row stays
            // empty.
            View view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolderSelect(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_certificate, parent, false);
            return new ViewHolderSelect(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_certificate, parent, false);
            return new ViewHolderDate(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_certificate, parent, false);
            return new ViewHolderLabel(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_certificate, parent, false);
            ViewHolderPhone viewHolder = new ViewHolderPhone(view);
            // Attached once when the holder is created, so the position is read at tap time and
            // stays correct after the holder is recycled to another row; setseletedSuccessful must
            // have been called before the first tap.
            viewHolder.etArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mseletedsuccessful.onItemAreaClick(adapterPosition);
                }
            });
            return viewHolder;
        } else {
            // Unknown types (view type 0) reuse the same empty TextView row as the null case, and
            // onBindViewHolder has no branch for them.
            View view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolderSelect(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch below tests type and name in the same order as getItemViewType, which is
        // what makes the holder casts match the holder built for that view type.
        SelectContactBean.FieldsDTO fieldsDTO = (SelectContactBean.FieldsDTO) beans.get(position);
        if (fieldsDTO.getType() == null) {

        } else if (fieldsDTO.getType().equals("text")) {
            // A text field named "mobile" was given view type 7, so the holder here is a
            // ViewHolderPhone with separate area-code and number views.
            if (fieldsDTO.getName().equals("mobile")) {
                ViewHolderPhone viewHolder = (ViewHolderPhone) holder;
                viewHolder.tvName.setText(fieldsDTO.getShow_name());
                viewHolder.tvEnglishName.setText(fieldsDTO.getName());
                viewHolder.tvEnglishName.setVisibility(View.GONE);
                // The stored value and area code are shown only when present, and they are set
                // before the watcher is added, so this setText does not write back into the model.
                if (fieldsDTO.getValue() != null) {
                    viewHolder.etPhoneNumber.setText(fieldsDTO.getValue());
                }
                if (fieldsDTO.getArea_code()!=null) {
                    viewHolder.etArea.setText(fieldsDTO.getArea_code());
                }
                //输入框文本变化监听
                viewHolder.etPhoneNumber.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(viewHolder.etPhoneNumber.getText().toString())) {
                            fieldsDTO.setValue(viewHolder.etPhoneNumber.getText().toString());
                        } else {
                            fieldsDTO.setValue("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }else {
                ViewHolderText viewHolder = (ViewHolderText) holder;
                viewHolder.tvName.setText(fieldsDTO.getShow_name());
                viewHolder.tvEnglishName.setText(fieldsDTO.getName());
                viewHolder.tvEnglishName.setVisibility(View.GONE);
                // The previous watcher is kept in the view's tag so a recycled holder drops it
                // before binding a new entry; otherwise the old watcher would keep writing this
                // EditText's text into the entry it was bound to before.
                if (viewHolder.etContent.getTag() instanceof TextWatcher) {
                    viewHolder.etContent.removeTextChangedListener((TextWatcher) viewHolder.etContent.getTag());
                }
                // The text is set before the new watcher is attached, so showing the stored value
                // does not trigger a write back.
                if (fieldsDTO.getValue() != null) {
                    viewHolder.etContent.setText(fieldsDTO.getValue());
                }
                //输入框文本变化监听
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (EmptyUtils.isNotEmpty(viewHolder.etContent.getText().toString())) {
                            fieldsDTO.setValue(viewHolder.etContent.getText().toString());
                        } else {
                            fieldsDTO.setValue("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // Stored as the tag right after attaching so the next bind of this holder can find
                // and remove it.
                viewHolder.etContent.addTextChangedListener(watcher);
                viewHolder.etContent.setTag(watcher);
            }

        } else if (fieldsDTO.getType().equals("image")||fieldsDTO.getType().equals("images")) {
            // Both "image" and "images" map to view type 3 and use this single-picture flow.
            ViewHolderImage viewHolder = (ViewHolderImage) holder;
            viewHolder.tvName.setText(fieldsDTO.getShow_name());
            viewHolder.tvEnglishName.setText(fieldsDTO.getName());
            viewHolder.tvEnglishName.setVisibility(View.GONE);
            // Shows the stored picture URL with Glide; after an upload the list refresh brings the
            // new URL through this line.
            if (fieldsDTO.getValue() != null) {
                GlideLoadUtils.getInstance().glideLoad(mContext, fieldsDTO.getValue(), viewHolder.ivAdd);
            }
            viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter to have been created with an Activity as its
                    // context; one image at most is picked, with a camera tile shown in the grid.
                    PictureSelector.create((Activity) mContext)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(1)//设置最大选择多少张图片
                            .isDisplayCamera(true)//列表是否显示拍照按钮
                            .setCompressEngine(new CompressFileEngine() {
                                @Override
                                public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                    // Luban leaves files smaller than 100 KB uncompressed; each
                                    // result is reported back to the picker keyed by its source.
                                    Luban.with(context).load(source).ignoreBy(100)
                                            .setCompressListener(new OnNewCompressListener() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(String source, File compressFile) {
                                                    // On success the picker receives the compressed
                                                    // file's absolute path, which becomes the item's
                                                    // compress path.
                                                    if (call != null) {
                                                        call.onCallback(source, compressFile.getAbsolutePath());
                                                    }
                                                }

                                                @Override
                                                public void onError(String source, Throwable e) {
                                                    // On failure null is reported for that source, so
                                                    // the item has no compress path and onResult falls
                                                    // back to the real path.
                                                    if (call != null) {
                                                        call.onCallback(source, null);
                                                    }
                                                }
                                            }).launch();
                                }
                            })
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Only index 0 is read because the picker is capped at one
                                    // selection; the compressed file is preferred, else the
                                    // original path is uploaded.
                                    String compressPath = result.get(0).getCompressPath();
                                    shangChuanTuPian(compressPath != null ? compressPath : result.get(0).getRealPath(), "image",fieldsDTO);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            });
        } else if (fieldsDTO.getType().equals("select")) {
            // A select named "relationship" was given view type 6, so this row shows its options
            // as tappable labels instead of a pop-up list.
            if (fieldsDTO.getName().equals("relationship")){
                ViewHolderLabel viewHolder = (ViewHolderLabel) holder;
                viewHolder.tvName.setText(fieldsDTO.getShow_name());
                viewHolder.tvEnglishName.setText(fieldsDTO.getName());
                viewHolder.tvEnglishName.setVisibility(View.GONE);
                // The shown text is the default value when it is non-empty, else the first option,
                // else "" when there are no options; for options ["A", "B"] and no default, "A" is
                // shown.
                if (fieldsDTO.getDefault_value()!=null&&!fieldsDTO.getDefault_value().equals("")){
                    viewHolder.tvRelation.setText(fieldsDTO.getDefault_value());
                }else {
                    viewHolder.tvRelation.setText(fieldsDTO.getOptions().size()==0?"":fieldsDTO.getOptions().get(0));
                }
                // A stored value overrides the default on screen. When there is no value yet, the
                // text shown (the default, else the first option or "") is written back to the
                // model, so from then on the value is non-null.
                if (fieldsDTO.getValue()!=null){
                    viewHolder.tvRelation.setText(fieldsDTO.getValue());
                    fieldsDTO.setValue(fieldsDTO.getValue());
                }else {
                    fieldsDTO.setValue(viewHolder.tvRelation.getText().toString());
                }
                // Each option string is used as its own label text.
                viewHolder.lvType.setLabels(fieldsDTO.getOptions(), new LabelsView.LabelTextProvider<String>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, String title) {
                        return title;
                    }
                });
                // Tapping a label updates both the shown relation and the entry's value at once.
                viewHolder.lvType.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        viewHolder.tvRelation.setText((String) data);
                        fieldsDTO.setValue((String) data) ;
                    }
                });
                // Marks every option equal to the value as selected; for options ["A", "B"] and
                // value "B" the list is [1], a value matching nothing gives an empty list, and
                // repeated equal options are all selected.
                if (fieldsDTO.getValue()!=null){
                    List<Integer> sele=new ArrayList<>();
                    for (int i=0;i<fieldsDTO.getOptions().size();i++){
                        if (fieldsDTO.getOptions().get(i).equals(fieldsDTO.getValue())){
                            sele.add(i);
                        }
                    }
                    viewHolder.lvType.setSelects(sele);
                }
            }else {
                // Any other select shows the default value, or "" without one, and a stored value
                // replaces it.
                ViewHolderSelect viewHolder = (ViewHolderSelect) holder;
                viewHolder.tvName.setText(fieldsDTO.getShow_name());
                viewHolder.tvEnglishName.setText(fieldsDTO.getName());
                viewHolder.tvEnglishName.setVisibility(View.GONE);
                viewHolder.tvSelect.setText(fieldsDTO.getDefault_value() != null ? fieldsDTO.getDefault_value() : "");
                if (fieldsDTO.getValue() != null) {
                    viewHolder.tvSelect.setText(fieldsDTO.getValue());
                }
                viewHolder.tvSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a bottom-aligned dialog over a dimmed mask that lists the entry's
                        // options; the close area dismisses it with no change.
                        CustomDialog.build()
                                .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_filtrate) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        LinearLayout ll_close = v.findViewById(R.id.ll_close);
                                        RecyclerView rl_list = v.findViewById(R.id.rl_list);
                                        ll_close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        // One column in vertical order, so the options appear as a
                                        // plain top-to-bottom list.
                                        rl_list.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL));
                                        rl_list.setAdapter(new CommonAdapter<String>(mContext, R.layout.pop_list_filter, fieldsDTO.getOptions()) {
                                            @Override
                                            protected void convert(ViewHolder itemHolder, String dto, int position) {
                                                itemHolder.setText(R.id.tv_title, dto);
                                                // Choosing an option writes it both into the row's
                                                // text and into the entry's value, then closes the
                                                // dialog.
                                                itemHolder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        ((ViewHolderSelect) holder).tvSelect.setText(dto);
                                                        fieldsDTO.setValue(dto);
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                })
                                .setMaskColor(mContext.getColor(R.color.black30))
                                .setAlign(CustomDialog.ALIGN.BOTTOM)
                                .show();
                    }
                });
            }
        } else if (fieldsDTO.getType().equals("date")) {
            ViewHolderDate viewHolder = (ViewHolderDate) holder;
            viewHolder.tvName.setText(fieldsDTO.getShow_name());
            viewHolder.tvEnglishName.setText(fieldsDTO.getName());
            viewHolder.tvEnglishName.setVisibility(View.GONE);
            if (fieldsDTO.getValue() != null) {
                viewHolder.tvSelect.setText(fieldsDTO.getValue());
            }
            viewHolder.tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These flags set which picker columns appear: year, month and day are shown,
                    // and hour, minute and second are hidden.
                    boolean[] booleans = {true, true, true, false, false, false};
                    //时间选择器
                    final TimePickerView timePickerView=new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            // The chosen date is formatted by getTime and written to both the row
                            // and the entry's value.
                            String time = getTime(date);
                            ((ViewHolderDate) holder).tvSelect.setText(time);
                            fieldsDTO.setValue(time);
                        }
                    }).setType(booleans).setTitleText(mContext.getResources().getString(R.string.startTime)).isCenterLabel(true) .build();
                    timePickerView.show();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Decides the layout from the entry's type, and for "text" and "select" also from its name;
     * onCreateViewHolder and onBindViewHolder depend on this exact mapping.
     */
    @Override
    public int getItemViewType(int position) {
        SelectContactBean.FieldsDTO fieldsDTO = (SelectContactBean.FieldsDTO) beans.get(position);
        if (fieldsDTO.getType() == null) {
            return 1;
        } else if (fieldsDTO.getType().equals("text")) {
            // Comparing the name against "mobile" on a "text" entry is what separates the phone
            // row (7) from an ordinary text row (2).
            if (fieldsDTO.getName().equals("mobile")){
                return 7;
            }
            return 2;
        } else if (fieldsDTO.getType().equals("image")||fieldsDTO.getType().equals("images")) {
            return 3;
        } else if (fieldsDTO.getType().equals("select")) {
            if (fieldsDTO.getName().equals("relationship")){
                return 6;
            }
            return 4;
        } else if (fieldsDTO.getType().equals("date")) {
            return 5;
        } else {
            // Types that match none of the cases above get 0, which builds an empty row.
            return 0;
        }
    }

    private String getTime(Date date) {
        // Produces a four-digit year, two-digit month and two-digit day joined by hyphens, with
        // the time of day dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * Uploads the chosen file, and when the response reports success, stores the returned URL as
     * the entry's value and redraws the list so the image row shows it.
     */
    void shangChuanTuPian(String path, String type, SelectContactBean.FieldsDTO fieldsDTO) {
        final File file = new File(path);
        //以当前毫秒时间为文件名
        final String picName = System.currentTimeMillis() + "";
        AppApi.getInstance().post_uploadImage(file, type, "path", picName, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response body is read as JSON: only a "code" field of exactly "200" counts
                // as success, and the URL is read from the "url" field inside "data".
                String code = GsonUtil.getFieldValue(s, "code");
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    //获取图片地址
                    if (EmptyUtils.isNotEmpty(data)) {
                        String url = GsonUtil.getFieldValue(data, "url");
                        // When the code is not "200" or "data" is empty, the entry keeps its old
                        // value and nothing is redrawn.
                        fieldsDTO.setValue(url);
                        //刷新页面
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures are only handed to the callback's default handling; the entry is left
                // unchanged.
                super.onError(call, response, e);
            }
        });
    }
    /**
     * Holds the views of item_text_certificate: field label, hidden field name and the editable
     * content.
     */
    public static class ViewHolderText extends RecyclerView.ViewHolder {
        public View rootView;
        private TextView tvName;
        private TextView tvEnglishName;
        private EditText etContent;

        public ViewHolderText(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvEnglishName = rootView.findViewById(R.id.tv_english_name);
            this.etContent = rootView.findViewById(R.id.et_content);
        }

    }

    /**
     * Used both for item_select_certificate rows and for the bare TextView rows of null or unknown
     * types; in the bare case its child views are not found.
     */
    public static class ViewHolderSelect extends RecyclerView.ViewHolder {
        public View rootView;
        private TextView tvName;
        private TextView tvEnglishName;
        private TextView tvSelect;

        public ViewHolderSelect(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvEnglishName = rootView.findViewById(R.id.tv_english_name);
            this.tvSelect = rootView.findViewById(R.id.tv_select);
        }

    }

    /**
     * The area-code view is a TextView that reacts only to taps; the number is typed into the
     * EditText.
     */
    public static class ViewHolderPhone extends RecyclerView.ViewHolder {
        public View rootView;
        private TextView tvName;
        private TextView tvEnglishName;
        private TextView etArea;
        private EditText etPhoneNumber;

        public ViewHolderPhone(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvEnglishName = rootView.findViewById(R.id.tv_english_name);
            this.etArea = rootView.findViewById(R.id.et_area);
            this.etPhoneNumber = rootView.findViewById(R.id.et_phone_number);
        }

    }

    /**
     * tvRelation shows the current choice and lvType shows every option as a label.
     */
    public static class ViewHolderLabel extends RecyclerView.ViewHolder {
        public View rootView;
        private TextView tvName;
        private TextView tvEnglishName;
        private TextView tvRelation;
        private LabelsView lvType;

        public ViewHolderLabel(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvEnglishName = rootView.findViewById(R.id.tv_english_name);
            this.tvRelation = rootView.findViewById(R.id.tv_relation);
            this.lvType = rootView.findViewById(R.id.lv_type);
        }

    }

    /**
     * ivAdd both shows the uploaded picture and opens the picker when tapped.
     */
    public static class ViewHolderImage extends RecyclerView.ViewHolder {
        public View rootView;
        private TextView tvName;
        private TextView tvEnglishName;
        private ImageView ivDocument;
        private ImageView ivAdd;

        public ViewHolderImage(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvEnglishName = rootView.findViewById(R.id.tv_english_name);
            this.ivDocument = rootView.findViewById(R.id.iv_document);
            this.ivAdd = rootView.findViewById(R.id.iv_add);
        }

    }

    public static class ViewHolderHead extends RecyclerView.ViewHolder {
        public View rootView;

        public ViewHolderHead(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }

    }

    /**
     * Reuses the item_select_certificate layout, so a date row looks like a select row but opens a
     * date picker instead.
     */
    public static class ViewHolderDate extends RecyclerView.ViewHolder {
        public View rootView;
        private TextView tvName;
        private TextView tvEnglishName;
        private TextView tvSelect;

        public ViewHolderDate(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.tvName = rootView.findViewById(R.id.tv_name);
            this.tvEnglishName = rootView.findViewById(R.id.tv_english_name);
            this.tvSelect = rootView.findViewById(R.id.tv_select);
        }

    }

    /**
     * Receives area-code taps from phone rows; it is unset until setseletedSuccessful is called.
     */
    private seletedsuccessful mseletedsuccessful;

    //区号点击回调
    public interface seletedsuccessful {
        /**
         * The argument is the adapter position of the tapped phone row, boxed as an Integer.
         */
        void onItemAreaClick(Object area);
    }

    //设置监听方法
    public void setseletedSuccessful(seletedsuccessful mlister) {
        mseletedsuccessful = mlister;
    }
}
