/*
 * Invite screen: on start it requests distribution data, fills the commission and two team counts,
 * stores the rules text for a popup, and shows a ranked list whose first three rows use medal
 * images. The invite button shares a WeChat mini program card carrying the current user's id, and
 * the details link opens InviteDetailActivity. A loading overlay covers the screen until the
 * request ends in either callback. startActivityForResult is overridden so launch intents pass
 * through CheckDoubleUtil first.
 */
package com.dorvarex.client.Ui.Profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.Base.BaseApplication;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.CheckDoubleUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.KeyParams;
import com.dorvarex.client.Util.ToastUtil;
import com.dorvarex.client.Wk20.Mine.popCommonNotice;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InviteActivity extends BaseActivity {
    ImageView iv_back;
    ImageView iv_bg;
    TextView tv_my;
    TextView tv_invite;
    TextView tv_1;
    TextView tv_2;
    TextView tv_guize;
    RecyclerView rv_rank;
    /**
     * Backing list shared with rankAdapter; getData changes its contents in place and then
     * notifies the adapter, so this list object must not be replaced.
     */
    List<items> rankList = new ArrayList<>();
    CommonAdapter<items> rankAdapter;
    TextView tv_detail;
    RelativeLayout rl_loading;
    ImageView iv_loading;
    /**
     * Rules text from the server; it stays empty until getData succeeds, so opening the rules
     * popup before then shows empty content.
     */
    String intro = "";
    @Override
    public int bindLayout() {
        return R.layout.ui_invite;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView() {
        iv_back = (ImageView) $(R.id.iv_back);
        iv_bg = (ImageView) $(R.id.iv_bg);
        tv_my = (TextView) $(R.id.tv_my);
        tv_invite = (TextView) $(R.id.tv_invite);
        tv_1 = (TextView) $(R.id.tv_1);
        tv_guize = (TextView) $(R.id.tv_guize);
        tv_2 = (TextView) $(R.id.tv_2);
        rv_rank = (RecyclerView) $(R.id.rv_rank);
        rl_loading = (RelativeLayout) $(R.id.rl_loading);
        iv_loading = (ImageView) $(R.id.iv_loading);
        tv_detail = (TextView) $(R.id.tv_detail);
        // The loading animation starts here, and the overlay is hidden only in getData's
        // callbacks.
        Glide.with(this).load(R.mipmap.loading).into(iv_loading);
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches only when isClickFast() returns true, so rapid repeated taps do not
                // open several detail screens.
                if (isClickFast()) {
                    startActivity(InviteDetailActivity.class);
                }
            }
        });
        tv_guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored at tv_guize and shows whatever intro holds at the moment
                // of the tap.
                new popCommonNotice(InviteActivity.this, intro).show(tv_guize);
            }
        });
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickFast()){
                    // The resource is taken as a BitmapDrawable so its bitmap can serve as the
                    // share card's thumbnail.
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_invite_share_bg);
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // The platform "friends" selects a chat share; title and description are given
                    // the same text.
                    shareMiniprogram(InviteActivity.this, BaseApplication.WXAPPID, getUser_2().getId(), "邀请好友", "邀请好友", bitmap, "friends");
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // getData only starts an asynchronous request; initRank runs right after it in this same
        // call, so rankAdapter exists before the response handler calls notifyDataSetChanged on
        // it.
        getData();
        initRank();
    }

    /**
     * Builds the vertical rank list on top of rankList; the adapter keeps that same list, which is
     * why getData clears and refills it rather than assigning a new one.
     */
    public void initRank() {
        rv_rank.setLayoutManager(new LinearLayoutManager(InviteActivity.this, RecyclerView.VERTICAL, false));
        rankAdapter = new CommonAdapter<items>(InviteActivity.this, R.layout.ui_rank_listitem, rankList) {

            @Override
            protected void convert(ViewHolder holder, items bean, int position) {
                holder.setText(R.id.tv_money, bean.getLog_commission());
                holder.setText(R.id.tv_num, bean.getLeval_one());
                holder.setText(R.id.tv_nickname, bean.getNickname());
                // The shown rank is one-based: position 0 shows 1, position 3 shows 4.
                holder.setText(R.id.tv_rank, "" + (position + 1));
                // Rows 0 to 2 hide the number and show a medal image chosen by position, and later
                // rows show the number instead; both views' visibility is set on every bind
                // because holders are recycled between rows.
                if (position > 2) {
                    holder.setVisible(R.id.tv_rank, true);
                    holder.setVisible(R.id.iv_rank, false);
                } else {
                    holder.setVisible(R.id.tv_rank, false);
                    holder.setVisible(R.id.iv_rank, true);
                    if (position == 0) {
                        holder.setImageResource(R.id.iv_rank, R.mipmap.icon_invite_rank1);
                    } else if (position == 1) {
                        holder.setImageResource(R.id.iv_rank, R.mipmap.icon_invite_rank2);
                    } else if (position == 2) {
                        holder.setImageResource(R.id.iv_rank, R.mipmap.icon_invite_rank3);
                    }
                }

            }

            @Override
            public void onViewHolderCreated(final ViewHolder holder, View itemView) {
                // Scales the row's dimensions for the screen through AutoUtils before the base
                // class finishes setting up the holder.
                AutoUtils.autoSize(itemView);
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int i) {
                // The item id is simply the adapter position.
                return i;
            }


        };
        rv_rank.setAdapter(rankAdapter);
        rv_rank.setNestedScrollingEnabled(false);
    }

    private void getData() {
        AppApi.getInstance().distribution(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                String mError = GsonUtil.getFieldValue(data, "error");
                if (EmptyUtils.isNotEmpty(mError) && mError.equals("0")) {
                    String s = GsonUtil.getFieldValue(data, "data");
                    if (EmptyUtils.isNotEmpty(s)) {
                        String detail = GsonUtil.getFieldValue(s, "detail");
                        if (EmptyUtils.isNotEmpty(detail)) {
                            // leval_one is written to tv_2 and leval_two to tv_1, so each count
                            // goes to the view whose number differs from its field's.
                            tv_my.setText(GsonUtil.getFieldValue(detail, "log_commission"));
                            tv_2.setText(GsonUtil.getFieldValue(detail, "leval_one"));
                            tv_1.setText(GsonUtil.getFieldValue(detail, "leval_two"));
                        }
                        intro = GsonUtil.getFieldValue(s, "intro");
                        // The local string items holds the JSON array text, while items.class
                        // names the row class used to parse each element.
                        String items = GsonUtil.getFieldValue(s, "items");
                        // Clearing first makes a repeated load replace the rows instead of
                        // appending duplicates.
                        rankList.clear();
                        rankList.addAll(GsonUtil.jsonToArrayList(items, items.class));
                        rankAdapter.notifyDataSetChanged();

                    }

                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(data, "message"));
                    }
                }
                // Runs after both the success and the server-error branches, so the overlay never
                // stays up once a response arrives.
                rl_loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                rl_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds and sends a WeChat mini program share request, returning after a toast when WeChat is
     * not installed. The page path embeds the user id, so id 42 gives /pages/Share/Share?uid=42.
     * The platform "friends" targets a chat and "friends_circle" the timeline; an empty or
     * different value leaves req.scene at its default.
     */
    public static void shareMiniprogram(Context mContext, String appidString, String userIdString, String title, String summary, Bitmap bmp, String platform) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appidString);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToastLong("检测到您未安装“微信”");
            return;
        }
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        wxMiniProgramObject.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
        wxMiniProgramObject.path = "/pages/Share/Share?uid=" + userIdString;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
        msg.title = title;
        msg.description = summary;
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        if (EmptyUtils.isNotEmpty(platform)) {
            if (platform.equals("friends")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (platform.equals("friends_circle")) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
        }
        api.sendReq(req);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Forwards to the platform only when CheckDoubleUtil accepts the intent; a rejected intent
        // is dropped without any error or result.
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }

    }

}
