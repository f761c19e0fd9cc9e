/*
 * Lets a user ask for a refund on an order by picking products and quantities, choosing a reason,
 * adding up to four photos and submitting. The order id comes from the launch bundle, and
 * getRefund fills refundBean and beanList, which the click handlers, the product adapter and
 * setRefundAmount all read and write. Selection lives on the product beans themselves as a click
 * flag and a num string. setRefundAmount recomputes the subtotal and the select-all state from
 * those fields after each change. Photos sit in selectList with a trailing placeholder tile that
 * opens the picker. On submit they are uploaded in parallel and refundApply posts once every URL
 * is back, or straight away when no photo was picked.
 */
package com.dorvarex.client.Wk30;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.transformerstip.TransformersTip;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideEngine;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk30.Bean.RefundBean;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class MyOrderApplyRefundActivity360 extends BaseActivity {
    /**
     * Product-list adapter bound to beanList; it is created in doBusiness before getRefund runs,
     * so the reply's notifyDataSetChanged has an adapter to refresh.
     */
    private CommonAdapter<RefundBean.ProductsBean> commonAdapter;
    /**
     * Server data for this order's refund page; null until getRefund succeeds, which is why most
     * handlers return early while it is null. Its products list holds the selection flags and
     * quantities that setRefundAmount and refundApply read.
     */
    private RefundBean refundBean;
    /**
     * Filled with the very objects in refundBean's products, so a flag set through either
     * reference shows up in the list.
     */
    private List<RefundBean.ProductsBean> beanList = new ArrayList<>();
    /**
     * Order id from the launch bundle; sent with both the refund-info request and the refund
     * application.
     */
    private String getOrder_id;
    private ImageView ivBack;
    private RelativeLayout rlTop;
    private TextView tvLeft;
    private TextView tvRefundRules;
    private RelativeLayout rlRlv;
    private RecyclerView rlvRefundGoods;
    private View viewLine;
    private RelativeLayout rlSelectAll;
    private ImageView imgSelect;
    private TextView tvCanRefundAmount;
    private TextView tvRefundReason;
    private RelativeLayout rlRight;
    private TextView tvSelectRefundReason;
    private ImageView imgSelectRefundReason;
    private TextView tvSupState;
    private TextView tvReqConnectLeft;
    private TextView tvReqConnectRight;
    private TextView tvRefundAccount;
    private TextView tvCurrency;
    private RelativeLayout rlCommentConfirm;
    private RelativeLayout rlRefundRules;
    private RecyclerView rvPicList;
    private TextView tvSubAccount;
    private TextView tvPicNum;
    /**
     * True when every unit of every product is selected; sent as is_full and decides whether
     * full_amount or the summed subtotal is shown.
     */
    private boolean imgSelectAll = false;
    /**
     * Picked photos followed, while fewer than four are picked, by one placeholder entry whose
     * compress path is the ic_upload_pic marker; the grid draws that entry as the add button.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Free photo slots out of four; it caps how many images the picker allows, and the counter
     * shows (4 - markNum)/4 as used slots.
     */
    private int markNum = 4;
    private int indexPic = 0;
    /**
     * Sum of product_number over all products, built in getRefund; setRefundAmount treats a
     * selected unit count equal to it as a full refund.
     */
    private int TotalQuantity = 0;
    private CommonAdapter<LocalMedia> picCommonAdapter;
    /**
     * Id of the reason chosen in the popup, sent as reason_id.
     */
    private String markRefundId;
    /**
     * Subtotal rebuilt from zero on every setRefundAmount call; shown only while the selection is
     * partial.
     */
    private double SunAmount;
    /**
     * Read only by the submit handler, where a value of 0 together with a placeholder-only
     * selectList sends the application without uploads.
     */
    private int makekk = 0;

    @Override
    public void initParms(Bundle parms) {
        // With no bundle the order id stays null and is sent that way in both requests.
        if (EmptyUtils.isNotEmpty(parms)) {
            getOrder_id = parms.getString("order_id");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_order_apply_refund;
    }

    @Override
    public View bindView() {
        return null;
    }


    @Override
    public void initView() {
        // setListener and doBusiness dereference these view fields, so these lookups have to come
        // first.
        ivBack = findViewById(R.id.iv_back);
        rlTop = findViewById(R.id.rl_top);
        tvLeft = findViewById(R.id.tv_left);
        tvRefundRules = findViewById(R.id.tv_refund_rules);
        rlRlv = findViewById(R.id.rl_rlv);
        rlvRefundGoods = findViewById(R.id.rlv_refund_goods);
        viewLine = findViewById(R.id.view_line);
        rlSelectAll = findViewById(R.id.rl_select_all);
        imgSelect = findViewById(R.id.img_select);
        tvCanRefundAmount = findViewById(R.id.tv_can_refund_amount);
        tvRefundReason = findViewById(R.id.tv_refund_reason);
        rlRight = findViewById(R.id.rl_right);
        tvSelectRefundReason = findViewById(R.id.tv_select_refund_reason);
        imgSelectRefundReason = findViewById(R.id.img_select_refund_reason);
        tvSupState = findViewById(R.id.tv_sup_state);
        tvReqConnectLeft = findViewById(R.id.tv_req_connect_left);
        tvReqConnectRight = findViewById(R.id.tv_req_connect_right);
        tvRefundAccount = findViewById(R.id.tv_refund_account);
        tvCurrency = findViewById(R.id.tv_currency);
        rlCommentConfirm = findViewById(R.id.rl_comment_confirm);
        rlRefundRules = findViewById(R.id.rl_refund_rules);
        tvSubAccount = findViewById(R.id.tv_sub_account);
        rvPicList = findViewById(R.id.rv_pic_list);
        tvPicNum = findViewById(R.id.tv_pic_num);

    }

    @Override
    public void setListener() {
        tvReqConnectRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refundBean == null) {
                    return;
                }
                // Customer-service URLs on the fixed work-chat host go to startWeWork with the
                // corp id from weWorkBean; any other URL opens in WebServicerActivity, passed as
                // the url extra along with a title.
                if (refundBean.getKefu_url().contains("https://work.weixin.qq.com")) {
                    startWeWork(weWorkBean.getCorp_id(), refundBean.getKefu_url());
                } else {
                    Intent intent = new Intent(MyOrderApplyRefundActivity360.this, WebServicerActivity.class);
                    intent.putExtra("url", refundBean.getKefu_url());
                    intent.putExtra("title", "客服");
                    startActivity(intent);
                }

            }
        });

        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (refundBean == null) {
                    return;
                }
                // Turning select-all off clears every product's flag, marks it none and puts
                // multi-unit counts back to 1, then shows the base amount and a zero subtotal.
                if (imgSelectAll) {
                    imgSelectAll = false;
                    imgSelect.setBackgroundResource(R.mipmap.ic_un_select_orange);
                    for (int i = 0; i < refundBean.getProducts().size(); i++) {
                        refundBean.getProducts().get(i).setClick(false);
                        refundBean.getProducts().get(i).setMark("none");
                        // Only products with more than one unit have a stepper, so only their num
                        // changes; single-unit products keep the 1 set in getRefund.
                        if (Integer.valueOf(refundBean.getProducts().get(i).getProduct_number()) > 1) {
                            refundBean.getProducts().get(i).setNum("1");
                        }
                    }
                    // The list is refilled with the same objects so notifyDataSetChanged redraws
                    // every row with the new flags and counts.
                    beanList.clear();
                    beanList.addAll(refundBean.getProducts());
                    commonAdapter.notifyDataSetChanged();
                    tvCanRefundAmount.setText(getResources().getString(R.string.can_refund_amount)+refundBean.getCurrency() + DisplayUtil.NumFormat(refundBean.getAmount()));
                    tvCurrency.setText(refundBean.getCurrency());
                    tvSubAccount.setText(DisplayUtil.NumFormat("0.00"));
                } else {
                    // Turning it on selects every product at its full quantity and shows
                    // full_amount as both refundable amount and subtotal, without going through
                    // setRefundAmount.
                    imgSelectAll = true;
                    imgSelect.setBackgroundResource(R.mipmap.ic_select_orange);
                    for (int i = 0; i < refundBean.getProducts().size(); i++) {
                        refundBean.getProducts().get(i).setClick(true);
                        refundBean.getProducts().get(i).setMark("all");
                        if (Integer.valueOf(refundBean.getProducts().get(i).getProduct_number()) > 1) {
                            refundBean.getProducts().get(i).setNum(refundBean.getProducts().get(i).getProduct_number());
                        }
                    }
                    beanList.clear();
                    beanList.addAll(refundBean.getProducts());
                    commonAdapter.notifyDataSetChanged();
                    tvCanRefundAmount.setText(getResources().getString(R.string.can_refund_amount)+refundBean.getCurrency() + DisplayUtil.NumFormat(refundBean.getFull_amount()));
                    tvCurrency.setText(refundBean.getCurrency());
                    tvSubAccount.setText(DisplayUtil.NumFormat(refundBean.getFull_amount()));
                }


            }
        });

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refundBean == null) {
                    return;
                }
                // The popup hangs off the reason label and lists refundBean's reasons; tapping one
                // closes it, shows its title in the label and stores its id for reason_id.
                new TransformersTip(tvSelectRefundReason, R.layout.pop_order_more_btn) {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    protected void initView(View view) {
                        RecyclerView rlList = view.findViewById(R.id.rl_list);
                        rlList.setLayoutManager(new LinearLayoutManager(MyOrderApplyRefundActivity360.this, RecyclerView.VERTICAL, false));
                        rlList.setAdapter(new CommonAdapter<RefundBean.ReasonsBean>(MyOrderApplyRefundActivity360.this, R.layout.pop_order_more_btn_item, refundBean.getReasons()) {
                            @Override
                            protected void convert(ViewHolder holder, RefundBean.ReasonsBean data, int position) {
                                holder.setText(R.id.tv_text, data.getTitle());
                                holder.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dismissTip();
                                        tvSelectRefundReason.setText(data.getTitle());
                                        markRefundId = data.getId();
                                    }
                                });

                            }
                        });
                    }
                }
                        .setArrowGravity(129)
                        .setBgColor(Color.WHITE)
                        .setShadowColor(Color.parseColor("#33000000"))
                        .setArrowHeightDp(6)
                        .setRadiusDp(4)
                        .setArrowOffsetXDp(0)
                        .setArrowOffsetYDp(0)
                        .setShadowSizeDp(6)
                        .setTipGravity(144)
                        .setTipOffsetXDp(0)
                        .setTipOffsetYDp(0)
                        .setBackgroundDimEnabled(false)
                        .setDismissOnTouchOutside(true)
                        .show();
            }
        });

        rlRefundRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows refund_intro rendered from HTML in a dialog; cancel and confirm both only
                // dismiss it.
                CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_refund_rules) {

                            @Override
                            public void onBind(final CustomDialog dialog, View v) {
                                TextView tv_title = v.findViewById(R.id.tv_title);
                                tv_title.setText(getResources().getString(R.string.refund_rule));
                                TextView tv_content = v.findViewById(R.id.tv_content);
                                tv_content.setText(Html.fromHtml(refundBean.getRefund_intro()));
                                TextView tvCancle = v.findViewById(R.id.tv_cancle);
                                TextView tvCofirm = v.findViewById(R.id.tv_confirm);
                                tvCancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                tvCofirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setMaskColor(Color.parseColor("#00ffffff"))
                        .setCancelable(true)
                        .show(MyOrderApplyRefundActivity360.this);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlCommentConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refundBean == null) {
                    return;
                }
                // The selected products are gathered afresh on each press, so productsBeank
                // matches the current flags when refundApply serializes it.
                productsBeank.clear();
                for (int i = 0; i < refundBean.getProducts().size(); i++) {
                    if (refundBean.getProducts().get(i).isClick()) {
                        productsBeank.add(refundBean.getProducts().get(i));
                    }
                }
                // The reason check reads the label text, so a reason must be chosen before the
                // product selection is even looked at.
                if (EmptyUtils.isEmpty(tvSelectRefundReason.getText().toString())) {
                    ToastUtil.showToastShort(R.string.select_refund_reason);
                } else if (EmptyUtils.isNotEmpty(productsBeank)) {
                    // A one-entry selectList holds only the placeholder, meaning no photo was
                    // picked, so with makekk at 0 the application goes out without any upload.
                    if (makekk == 0 && selectList.size() == 1) {
                        refundApply();
                    } else {
                        imgUrls.clear();
                        int uploadImage = 0;
                        // The upload count leaves out a trailing placeholder; with four photos the
                        // placeholder was already removed, so all four count. Example: [a, b,
                        // placeholder] gives 2, and [a, b, c, d] gives 4.
                        if (selectList.get(selectList.size() - 1).getCompressPath().equals("ic_upload_pic")) {
                            uploadImage = selectList.size() - 1;
                        } else {
                            uploadImage = selectList.size();
                        }
                        // One pool thread per photo so the uploads start together;
                        // finalThreadPoolNum copies the count because the lambdas need an
                        // effectively final value.
                        ExecutorService exec = Executors.newFixedThreadPool(uploadImage);
                        int finalThreadPoolNum = uploadImage;
                        for (int i = 0; i < uploadImage; i++) {
                            // Called once per photo; the dialog is closed by refundApply's reply
                            // or by an upload failure.
                            showProgressDialog();
                            LocalMedia localMedia = selectList.get(i);
                            exec.submit(() -> {
                                // The file sent is the original at getRealPath, not the compressed
                                // copy the grid shows.
                                File file = new File(localMedia.getRealPath());
                                String time = System.currentTimeMillis() + "";
                                AppApi.getInstance().post_uploadImage(file, "image", "path", time, new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // Upload replies report success as code 200, unlike the
                                        // refund endpoints, which use error 0.
                                        String error = GsonUtil.getFieldValue(s, "code");
                                        if (EmptyUtils.isNotEmpty(error)) {
                                            if (error.equals("200")) {
                                                String dataGet = GsonUtil.getFieldValue(s, "data");
                                                String imgUrl = GsonUtil.getFieldValue(dataGet, "url");
                                                imgUrls.add(imgUrl);
                                                Log.e("by_check:getMessage", imgUrls.size() + "");
                                                // refundApply runs only when imgUrls reaches the
                                                // upload count, so just the last successful reply
                                                // triggers it and earlier ones show the wait toast.
                                                // If any upload fails the count is never reached and
                                                // no application is sent.
                                                if (imgUrls.size() == finalThreadPoolNum) {
                                                    refundApply();
                                                } else {
                                                    ToastUtil.showToastShort(getResources().getString(R.string.wait_time));
                                                }

                                            } else {
                                                // The failure message is logged, the dialog closed
                                                // and the toast shown only when the reply carries a
                                                // message.
                                                String message = GsonUtil.getFieldValue(s, "message");
                                                if (EmptyUtils.isNotEmpty(message)) {
                                                    Log.e("by_check:getMessage", message);
                                                    dismissProgressDialog();
                                                    ToastUtil.showToastShort(message);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        // A network failure shows the generic not-working text and
                                        // closes the progress dialog.
                                        ToastUtil.showToastLong(KeyParams.NotWork);
                                        dismissProgressDialog();
                                    }
                                });
                            });
                        }
                        // shutdown lets the already submitted uploads run to the end and frees the
                        // threads afterwards; it does not wait for the callbacks.
                        exec.shutdown();

                    }

                } else {
                    ToastUtil.showToastShort(R.string.sle_item_for_ref);
                }

            }
        });
    }

    /**
     * Products flagged as selected at the moment of submit; refundApply sends them as the products
     * field.
     */
    private List<RefundBean.ProductsBean> productsBeank = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void doBusiness(Context context) {
        // Seeds the placeholder tile; its compress path is the marker that the grid, the delete
        // handler and the submit handler test for.
        LocalMedia localMedia = new LocalMedia();
        localMedia.setCompressPath("ic_upload_pic");
        selectList.add(localMedia);
        // Four columns, so four photos or three photos plus the add tile fill one row.
        rvPicList.setLayoutManager(new GridLayoutManager(MyOrderApplyRefundActivity360.this, 4, GridLayoutManager.VERTICAL, false));
        picCommonAdapter = new CommonAdapter<LocalMedia>(MyOrderApplyRefundActivity360.this, R.layout.item_evaluation_pic, selectList) {
            @Override
            protected void convert(ViewHolder holder, LocalMedia localMedia1, int position) {
                holder.getView(R.id.img_video_show).setVisibility(View.GONE);
                // A real photo has a MIME type and a path other than the marker; anything else is
                // drawn as the add tile, without a delete button.
                if (EmptyUtils.isNotEmpty(localMedia1.getMimeType()) && !localMedia1.getCompressPath().equals("ic_upload_pic")) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, localMedia1.getCompressPath(), (ImageView) holder.getView(R.id.iv_cover));
                    holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                } else {
                    holder.setImageDrawable(R.id.iv_cover, getDrawable(R.drawable.ic_upload_pic_re_four));
                    holder.getView(R.id.iv_delete).setVisibility(View.GONE);
                }
                holder.getView(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The placeholder has no MIME type, so tapping it opens the picker;
                        // tapping a photo opens a full-screen preview of its real path, closed by
                        // tapping the background.
                        if (TextUtils.isEmpty(localMedia1.getMimeType())) {
                            chooseAlbumPic();
                        } else {//预览
                            try {
                                CustomDialog.build().setFullScreen(true).setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_show_pic) {
                                    @Override
                                    public void onBind(CustomDialog dialog, View v) {
                                        ImageView imgShowPic = v.findViewById(R.id.img_show_pic);
                                        GlideLoadUtils.getInstance().glideLoad(MyOrderApplyRefundActivity360.this, localMedia1.getRealPath(), imgShowPic);
                                        v.findViewById(R.id.ln_bg).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }).setMaskColor(getColor(R.color.black30)).setAlign(CustomDialog.ALIGN.CENTER).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("by_check:markNum", markNum + "");
                        // Removes the tapped photo, then adds the placeholder back if the list is
                        // under four and does not already end with it. Example: four photos and no
                        // placeholder, delete one, giving three photos plus placeholder, markNum
                        // going from 0 to 1 and the counter reading 3/4.
                        selectList.remove(position);
                        if (selectList.size() < 4 && !selectList.get(selectList.size() - 1).getCompressPath().equals("ic_upload_pic")) {
                            LocalMedia mediabyLast = new LocalMedia();
                            mediabyLast.setCompressPath("ic_upload_pic");
                            selectList.add(mediabyLast);
                        }
                        markNum++;
                        picCommonAdapter.notifyDataSetChanged();
                        tvPicNum.setText((4 - markNum) + "/4");

                    }
                });
            }
        };
        rvPicList.setAdapter(picCommonAdapter);
        rlvRefundGoods.setLayoutManager(new LinearLayoutManager(MyOrderApplyRefundActivity360.this, RecyclerView.VERTICAL, false));
        commonAdapter = new CommonAdapter<RefundBean.ProductsBean>(MyOrderApplyRefundActivity360.this, R.layout.item_my_order_apply_refund, beanList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, RefundBean.ProductsBean data, int position) {
                // Position of this row's object in refundBean's products; the checkbox and stepper
                // handlers write through it, and the stepper refreshes just that row.
                int index = refundBean.getProducts().indexOf(data);

                GlideLoadUtils.getInstance().glideLoad(MyOrderApplyRefundActivity360.this, data.getProduct_photo(), (ImageView) holder.getView(R.id.img_pic), 25);
                holder.setText(R.id.tv_goods_name, data.getProduct_name());
                holder.setText(R.id.tv_num, getResources().getString(R.string.gong) + data.getProduct_number() + getResources().getString(R.string.jian));
                // Products with more than one unit get a stepper showing num; single units show
                // the plain quantity text.
                if (Integer.valueOf(data.getProduct_number()) > 1) {//显示加减
                    holder.getView(R.id.rl_sub_add).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_num).setVisibility(View.GONE);
                    holder.setText(R.id.tv_select_num, data.getNum());
                } else {
                    holder.getView(R.id.rl_sub_add).setVisibility(View.GONE);
                    holder.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                }
                if (data.isClick()) {
                    holder.getView(R.id.img_is_select).setBackgroundResource(R.mipmap.ic_select_orange);
                } else {
                    holder.getView(R.id.img_is_select).setBackgroundResource(R.mipmap.ic_un_select_orange);
                }
                holder.getView(R.id.img_is_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // data and the entry at index are the same object, so both writes set one
                        // flag; the totals are then recomputed.
                        if (data.isClick()) {
                            holder.getView(R.id.img_is_select).setBackgroundResource(R.mipmap.ic_un_select_orange);
                            data.setClick(false);
                            refundBean.getProducts().get(index).setClick(false);
                        } else {
                            holder.getView(R.id.img_is_select).setBackgroundResource(R.mipmap.ic_select_orange);
                            data.setClick(true);
                            refundBean.getProducts().get(index).setClick(true);
                        }

                        setRefundAmount();

                    }
                });

                TextView tvSelectNum = holder.getView(R.id.tv_select_num);
                holder.getView(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View view) {
                        // Reads the shown count and lowers it by one, stopping at 1; any nonzero
                        // count marks the product selected, so pressing minus also selects it.
                        int states = 0;
                        states = Integer.valueOf(tvSelectNum.getText().toString());
                        if (states > 1) {
                            states--;
                        }

                        if (states == 0) {
                            refundBean.getProducts().get(index).setClick(false);
                        } else {
                            refundBean.getProducts().get(index).setClick(true);
                        }
                        tvSelectNum.setText(states + "");
                        refundBean.getProducts().get(index).setNum(String.valueOf(states));
                        setRefundAmount();
                        notifyItemChanged(index);
                    }
                });
                holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onClick(View view) {
                        // Raises the count up to product_number; at the limit a toast names the
                        // limit and the count stays. Either way the product ends up selected with
                        // the shown count stored as num.
                        int states = Integer.valueOf(tvSelectNum.getText().toString());
                        if (states >= Integer.valueOf(data.getProduct_number())) {
                            ToastUtil.showToastShort(getResources().getString(R.string.most_num_sel) + data.getProduct_number());

                        } else {
                            states++;
                            tvSelectNum.setText(states + "");
                        }
                        refundBean.getProducts().get(index).setClick(true);
                        refundBean.getProducts().get(index).setNum(String.valueOf(states));
                        setRefundAmount();
                        notifyItemChanged(index);
                    }
                });

            }
        };
        rlvRefundGoods.setAdapter(commonAdapter);
        getRefund();

    }

    @SuppressLint("NotifyDataSetChanged")
    private void setRefundAmount() {
        int valueNum = 0;
        SunAmount = 0;
        for (int i = 0; i < refundBean.getProducts().size(); i++) {
            if (refundBean.getProducts().get(i).isClick()) {
                try {
                    // With no num the whole product_number counts and the price is added once;
                    // otherwise price times num is added. Example: price 12.50 with num 2 adds 2
                    // units and 25.0.
                    if (EmptyUtils.isEmpty(refundBean.getProducts().get(i).getNum())) {
                        //直接加上现成的数
                        valueNum += Integer.valueOf(refundBean.getProducts().get(i).getProduct_number());
                        SunAmount = SunAmount + Double.parseDouble(DisplayUtil.NumFormat(refundBean.getProducts().get(i).getProduct_refund_price()));
                    } else {
                        //获取就有的数量
                        valueNum += Integer.valueOf(refundBean.getProducts().get(i).getNum());
                        SunAmount = SunAmount + Double.parseDouble(DisplayUtil.NumFormat(refundBean.getProducts().get(i).getProduct_refund_price())) * Integer.valueOf(refundBean.getProducts().get(i).getNum());
                    }
                } catch (Exception e) {
                    // A product whose fields fail to parse stops adding at the failing step, and
                    // the loop goes on with the rest.
                    e.printStackTrace();
                }


            }
        }


        // Selecting every unit counts as a full refund, so select-all turns on and full_amount
        // replaces the sum. Example: products of 2 and 1 units give TotalQuantity 3; picking 2 of
        // the first plus the second reaches 3, while picking only 1 of the first shows the summed
        // price.
        if (valueNum == TotalQuantity) {
            imgSelectAll = true;
            imgSelect.setBackgroundResource(R.mipmap.ic_select_orange);
            tvCurrency.setText(refundBean.getCurrency());
            tvSubAccount.setText(DisplayUtil.NumFormat(refundBean.getFull_amount()));
            tvCanRefundAmount.setText(getResources().getString(R.string.can_refund_amount)+refundBean.getCurrency() + DisplayUtil.NumFormat(refundBean.getFull_amount()));

        } else {
            // Partial selection shows the computed subtotal and keeps the base amount as the
            // refundable figure.
            imgSelectAll = false;
            imgSelect.setBackgroundResource(R.mipmap.ic_un_select_orange);
            tvCurrency.setText(refundBean.getCurrency());
            tvSubAccount.setText(DisplayUtil.NumFormat(String.valueOf(SunAmount)));
            tvCanRefundAmount.setText(getResources().getString(R.string.can_refund_amount)+refundBean.getCurrency() + DisplayUtil.NumFormat(refundBean.getAmount()));
        }


    }

    /**
     * Posts the application as JSON, using the state left by the submit handler and the upload
     * callbacks; on error 0 it opens the refund detail screen and closes this one.
     */
    private void refundApply() {
        Log.e("by_check", "查看调用的接口数据");
        Map<String, Object> mapAmount = new HashMap<>();
        mapAmount.put("order_id", getOrder_id);
        mapAmount.put("products", productsBeank);
        // Sent as the strings 1 or 0 rather than a boolean.
        mapAmount.put("is_full", imgSelectAll ? "1" : "0");
        mapAmount.put("reason_id", markRefundId);
        // Free text from the supplementary field, trimmed; may be empty.
        mapAmount.put("reason_ext", tvSupState.getText().toString().trim());
        // imgUrls is cleared only at the start of an upload round and filled by the upload
        // callbacks.
        mapAmount.put("pics", imgUrls.toArray());
        String postString = GsonUtil.parseMapToJson(mapAmount);
        AppApi.getInstance().refund_apply(postString, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The progress dialog closes on any reply, and the server message is shown whether
                // or not the request succeeded.
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                String message = GsonUtil.getFieldValue(s, "message");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        // The detail screen gets the same order id plus a refund mark, and finish
                        // removes this form from the back stack.
                        Intent intent = new Intent(MyOrderApplyRefundActivity360.this, WaiMaiApplyRefundDetailActivity.class);
                        intent.putExtra("order_id", getOrder_id);
                        intent.putExtra("mark", "refund");
                        startActivity(intent);
                        finish();
                    }
                }
                ToastUtil.showToastShort(message);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastShort(e.getMessage());
            }
        });
    }

    /**
     * Requests the refund data for the order once, from doBusiness; on error 0 it builds
     * refundBean and the list, otherwise it shows the server message.
     */
    private void getRefund() {
        Map<String, Object> mapAmount = new HashMap<>();
        mapAmount.put("order_id", getOrder_id);
        String postString = GsonUtil.parseMapToJson(mapAmount);
        AppApi.getInstance().refund(postString, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    refundBean = GsonUtil.parseJsonToBean(data, RefundBean.class);
                    beanList.clear();
                    for (int i = 0; i < refundBean.getProducts().size(); i++) {
                        // Every product starts at num 1. TotalQuantity is only added to, never
                        // reset, so it is correct only for a single load.
                        refundBean.getProducts().get(i).setNum("1");
                        TotalQuantity = TotalQuantity + Integer.valueOf(refundBean.getProducts().get(i).getProduct_number());
                    }

                    beanList.addAll(refundBean.getProducts());
                    commonAdapter.notifyDataSetChanged();
                    // Starts with nothing selected: base amount as refundable figure and a zero
                    // subtotal.
                    tvCanRefundAmount.setText(getResources().getString(R.string.can_refund_amount)+refundBean.getCurrency() + DisplayUtil.NumFormat(refundBean.getAmount()));
                    tvCurrency.setText(refundBean.getCurrency());
                    tvSubAccount.setText(DisplayUtil.NumFormat("0.00"));
                } else {
                    ToastUtil.showToastShort(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastShort(e.getMessage());
            }
        });
    }

    /**
     * URLs returned by the image uploads, sent as pics; their order follows reply arrival, not
     * grid order.
     */
    private List<String> imgUrls = new ArrayList<>();

    /**
     * Opens the gallery with the camera option, up to the free photo slots. Images are compressed through
     * Luban before being returned.
     */
    private void chooseAlbumPic() {
        PictureSelector.create(MyOrderApplyRefundActivity360.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(markNum)
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context)
                                .load(source)
                                .ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        if (call != null) {
                                            // Reports the compressed file's path for this source
                                            // so the selector can attach it to the matching item.
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }


                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (call != null) {
                                            // A failed compression reports a null path for that
                                            // source.
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                })
                .isDisplayCamera(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Reversing, appending and reversing again puts the new photos in front of
                        // the placeholder. Example: [x, P] plus [a, b] becomes [P, x, a, b] then
                        // [b, a, x, P].
                        if (result.size() >= 1) {
                            Collections.reverse(selectList);
                            selectList.addAll(result);
                            Collections.reverse(selectList);
                            // Assumes the placeholder is still last, so size minus one is the
                            // photo count. Example: [b, a, x, P] gives markNum 1 and the counter
                            // 3/4.
                            markNum = 4 - (selectList.size() - 1);
                            tvPicNum.setText((4 - markNum) + "/4");
                            // Five entries means four photos plus the placeholder, so the add tile
                            // at index 4 is dropped.
                            if (selectList.size() == 5) {
                                selectList.remove(4);
                            }
                        }
                        // Items with no compressed path fall back to the real path so the grid has
                        // something to load; the placeholder keeps its marker.
                        for (int i = 0; i < selectList.size(); i++) {
                            if (EmptyUtils.isEmpty(selectList.get(i).getCompressPath())) {
                                selectList.get(i).setCompressPath(selectList.get(i).getRealPath());
                            }
                        }

                        picCommonAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    @Override
    public void widgetClick(View v) {

    }
}
