package com.dorvarex.client.Wk30;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorvarex.client.Base.BaseFragment;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.AppApi;
import com.dorvarex.client.Util.DisplayUtil;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Util.UmengUtil30.BurialPointUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengPageUtil;
import com.dorvarex.client.Util.UmengUtil30.UmengUtil30;
import com.dorvarex.client.Wk20.Login.MultiStateView;
import com.dorvarex.client.Wk30.Adapter.MyGridViewAdapter30_02;
import com.dorvarex.client.Wk30.Adapter.MyViewPagerAdapter30;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment30_02 extends BaseFragment implements ViewPager.OnPageChangeListener {
    View view;
    private AppBarLayout appBarLayout;

    private RelativeLayout rlHeightViewpager;//装吧主的rl
    private ViewPager viewPager;// 控件

    private int totalPage;// 总的页数
    private int mPageSize = 10;// 每页显示的最大的数量   2*5
    private List<View> viewPagerList;// GridView作为一个View对象添加到ViewPager集合中
    private ImageView[] ivPoints;//小圆点图片的集合
    private int currentPage;// 当前页的编号

    List<HomeTopBean02.IconsDTO.ChildIconsDTO> menuList = new ArrayList<>();
    List<HomeTopBean02.BubbleKeysDTO> bubbleKeysList = new ArrayList<>();
    private LinearLayout points;// 小圆点图片的父布局
    RecyclerView rlBubbleKeys;
    private LinearLayout llBangdan, rlTab, llChildIcon, llsousuo, llBenyuexindian;
    private FrameLayout llSearch;
    private ImageView ivHomeTopbg, ivLocation, ivLocationDown, ivShousuo1;
    private TextView tvCity, tvSearchName, tvAddress, tvSearch;
    private View vTityAddress, vNav;
    private MultiStateView multiplestatusView;
    private HomeTopBean02 homeBean30;
    SmartRefreshLayout id_sw;

    CommonAdapter<HomeTopBean02.BubbleKeysDTO> bubbleKeysAdapter;

    public void initclassify() {

        // With no icons, the whole icon block is hidden and no pager or dots are built.
        if (menuList.size() != 0) {
            llChildIcon.setVisibility(View.VISIBLE
            );
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // 总的页数=总数/每页数量，并取整
            totalPage = (int) Math.ceil(menuList.size() * 1.0 / mPageSize);
            viewPagerList = new ArrayList<View>();
            for (int i = 0; i < totalPage; i++) {
                // 每个页面都是inflate出一个新实例
                final GridView gridView = (GridView) inflater.inflate(R.layout.gridview_layout, viewPager, false);
                // Each grid gets the full list plus its page index and page size. The adapter is
                // expected to show only that page's slice.
                gridView.setAdapter(new MyGridViewAdapter30_02(mContext, menuList, i, mPageSize));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Converts the in-page position to a list index using currentPage. For
                        // example, position 2 on page 1 with size 10 gives index 12.
                        Log.i("TAG", "position的值为：" + position + "-->pos的值为：" + (currentPage * mPageSize + position));

                    }
                });
                viewPagerList.add(gridView);
            }
            // 设置viewPager的适配器
            viewPager.setAdapter(new MyViewPagerAdapter30(viewPagerList));


            ivPoints = new ImageView[totalPage];
            // Clears the dots from any earlier load so repeated refreshes do not stack extra dots.
            points.removeAllViews();
            for (int i = 0; i < ivPoints.length; i++) {
                // 小圆点图片
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The first dot starts selected because a newly set adapter shows page 0.
                if (i == 0) {
                    imageView.setBackgroundResource(R.mipmap.points_s1);
                } else {
                    imageView.setBackgroundResource(R.mipmap.points_n1);
                }
                ivPoints[i] = imageView;
                // 设置指示器的布局
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                );
                layoutParams.leftMargin = 5;// 左边距离
                layoutParams.rightMargin = 5;// 右边距离
                // 把小圆点添加到布局中
                points.addView(imageView, layoutParams);


            }
        } else {
            llChildIcon.setVisibility(View.GONE);
        }

    }

    public void moveUI() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //根据verticalOffset渐变/渐显标题栏
                Log.d("测试", "onOffsetChanged: " + i);
                // An offset of 0 means the bar is fully expanded. That goes to the else branch,
                // which restores the light-on-image look and disables search.
                if (Math.abs(i) > 0) {
                    // Fade progress grows linearly with the scroll offset. The divisor is a fixed
                    // pixel count, not a measured height. An offset of 132 gives alpha 0.5, and
                    // any offset past 264 gives more than 1.
                    float alpha = Math.abs(i) / (float) 264;

                    Log.d("测试11", "onOffsetChanged: " + alpha);
                    llsousuo.setAlpha(alpha);
                    vNav.setAlpha(alpha);
                    ivShousuo1.setAlpha(alpha);

                    // The search entry is clickable only once the fade has fully finished. While
                    // partly faded it stays disabled.
                    if (alpha >= 1) {

                        llSearch.setEnabled(true);
                    } else {
                        llSearch.setEnabled(false);
                    }

                    ivHomeTopbg.setAlpha(1 - alpha);
                    ivLocation.setImageResource(R.drawable.nav_btn_pdown_waimai);
                    ivLocation.setColorFilter(Color.parseColor("#000000"));
                    ivLocationDown.setImageResource(R.mipmap.comment_bottom);
                    tvCity.setTextColor(Color.parseColor("#000000"));
                    vTityAddress.setBackground(getActivity().getDrawable(R.color.black));
                    tvAddress.setTextColor(Color.parseColor("#000000"));
                    ViewGroup.LayoutParams layoutParams = llsousuo.getLayoutParams();
                    // The collapsed search box width follows alpha, scaled to 450 px. It is capped
                    // at 450, and anything under 120 is set to 0, so the box stays hidden until
                    // alpha reaches about 0.27 (120 / 450).
                    layoutParams.width = (int) (alpha * 450);
                    if (layoutParams.width >= 450) {
                        layoutParams.width = 450;
                    }
                    if (layoutParams.width < 120) {
                        layoutParams.width = 0;
                    }
                    llsousuo.setLayoutParams(layoutParams);


                } else {
                    vNav.setAlpha(0);
                    llsousuo.setAlpha(0);
                    ivHomeTopbg.setAlpha(1);
                    ivShousuo1.setAlpha(0);
                    llSearch.setEnabled(false);
                    ivLocation.setImageResource(R.drawable.nav_btn_pdown_waimai);
                    ivLocation.setColorFilter(Color.parseColor("#ffffff"));
                    ivLocationDown.setImageResource(R.mipmap.nav_btn_pdown);
                    tvCity.setTextColor(Color.parseColor("#ffffff"));
                    vTityAddress.setBackground(getActivity().getDrawable(R.color.white));
                    tvAddress.setTextColor(Color.parseColor("#ffffff"));


                }

                // Compares against the tab row's top only for an exact match, so the white
                // background appears only when the bar has collapsed by exactly that many pixels;
                // every other offset gives gray.
                if (Math.abs(i) == rlTab.getTop()) {
                    rlTab.setBackground(getActivity().getDrawable(R.color.white));
                } else {
                    rlTab.setBackground(getActivity().getDrawable(R.color.view_gray));
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("", "onPageScrolled: " + currentPage);
    }

    @Override
    public void onPageSelected(int position) {
        // The dots are updated before currentPage changes. The loop below relies on currentPage
        // already holding the new position.
        setImageBackground(position);
        currentPage = position;

        // Logs one exposure event for each icon on the newly selected page. The upper bound is
        // clamped to the list size so a partial last page does not go out of range. For example,
        // 13 icons with page size 10 on page 1 covers indices 10 to 12.
        for (int i = currentPage * mPageSize; i < Math.min(menuList.size(), (currentPage + 1) * mPageSize); i++) {
            HomeTopBean02.IconsDTO.ChildIconsDTO menuItem = menuList.get(i);
            Map<String, Object> map = UmengUtil30.getInstance().getMap();
            map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
            map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
            map.put("Icon_ID", menuItem.getTypes());
            map.put("Icon_name", menuItem.getTitle());
            map.put("Pagination_ID", currentPage + "");
            UmengUtil30.getInstance().tongji(mContext, "First_Page_Icons_Exposure", map);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("", "onPageScrollStateChanged: ");
    }

    /**
     * 小圆点的切换
     */
    private void setImageBackground(int selectItem) {
        // ivPoints is built in initclassify. If this runs before that, the array is null.
        for (int i = 0; i < ivPoints.length; i++) {
            if (i == selectItem) {
                ivPoints[i].setBackgroundResource(R.mipmap.points_s1);
            } else {
                ivPoints[i].setBackgroundResource(R.mipmap.points_n1);
            }
        }
    }

    void initTopData() {

        Log.d("统计接口时间", "首页整体数据前&/api/v1/config/index&" + getDate());
        AppApi.getInstance().post_config_index(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("统计接口时间", "首页整体数据后&/api/v1/config/index&" + getDate());
                String code = GsonUtil.getFieldValue(s, "code");//获取整体code
                // Anything other than code "200", including a missing code, hides the icon,
                // ranking and new-store sections.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    llChildIcon.setVisibility(View.VISIBLE
                    );
                    llBangdan.setVisibility(View.VISIBLE);
                    llBenyuexindian.setVisibility(View.GONE);
                    String dataValue = GsonUtil.getFieldValue(s, "data");//获取data
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    homeBean30 = new HomeTopBean02();
                    homeBean30 = GsonUtil.parseJsonToBean(dataValue, HomeTopBean02.class);
                    // The list is cleared before each refill so a refresh replaces the icons
                    // instead of adding to them. Main icons come first, then child icons.
                    menuList.clear();
                    if (!homeBean30.getIcons().getMain_icons().isEmpty()) {
                        menuList.addAll(homeBean30.getIcons().getMain_icons());
                    }
                    if (null != homeBean30.getIcons().getChild_icons()) {
                        menuList.addAll(homeBean30.getIcons().getChild_icons());
                        // Marks at most the first five icons as big. These come from the main
                        // icons when there are five or more of them.
                        for (int i = 0; i < Math.min(menuList.size(), 5); i++) {
                            menuList.get(i).setBig(true);
                        }
                        // A row setting of "1" means one row of 5 per page with an 85dp pager. Any
                        // other value means two rows, 10 per page, with a 160dp pager. mPageSize
                        // is set here, before initclassify pages the list.
                        if (homeBean30.getIcons().getChild_icon_row().equals("1")) {
                            //1行5个
                            mPageSize = 5;
                            // The pager height change is posted to the UI thread. It is wrapped in
                            // try/catch so layout or context failures only get logged.
                            PictureThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2Px(mContext, 85));
                                        params.topMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        params.leftMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        params.rightMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        rlHeightViewpager.setLayoutParams(params);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } else {
                            //1行5个  2行就是10个
                            mPageSize = 10;
                            PictureThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2Px(mContext, 160));
                                        params.topMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        params.leftMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        params.rightMargin = DisplayUtil.dp2Px(getContext(), 15);
                                        rlHeightViewpager.setLayoutParams(params);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        //记录第一屏icon展示
                        for (int i = 0; i < Math.min(menuList.size(), mPageSize); i++) {
                            HomeTopBean02.IconsDTO.ChildIconsDTO menuItem = menuList.get(i);
                            Map<String, Object> map = UmengUtil30.getInstance().getMap();
                            map.put("Exposure_ID", UmengPageUtil.getInstance().getHomeFragement30_02_Exposure_ID());
                            map.put("Exposure_Time", BurialPointUtil.getInstance().getTime());
                            map.put("Icon_ID", menuItem.getTypes());
                            map.put("Icon_name", menuItem.getTitle());
                            map.put("Pagination_ID", "0");
                            UmengUtil30.getInstance().tongji(mContext, "First_Page_Icons_Exposure", map);
                        }


                    }
                    //bubble_keys
                    if (!homeBean30.getBubble_keys().isEmpty()) {
                        bubbleKeysList.clear();
                        bubbleKeysList.addAll(homeBean30.getBubble_keys());
                        bubbleKeysAdapter.notifyDataSetChanged();
                        rlBubbleKeys.setVisibility(View.VISIBLE);
                    } else {
                        rlBubbleKeys.setVisibility(View.GONE);
                    }
                    // Runs after menuList and mPageSize are final for this response, so the pager
                    // matches the new data.
                    initclassify();
                    tvSearchName.setText(homeBean30.getIcons().getSearch_key());
                    tvSearch.setText(homeBean30.getIcons().getSearch_key());

                    setTopBang();
                    setwaimai_new();

                    setmore_discount();//更多优惠
                    // Ends both refresh and load-more indicators only on a successful code. A
                    // non-200 response leaves them running.
                    id_sw.finishRefresh();
                    id_sw.finishLoadMore();

                } else {
                    llChildIcon.setVisibility(View.GONE);
                    llBangdan.setVisibility(View.GONE);
                    llBenyuexindian.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                // On a network error the content view is still shown instead of an error state,
                // and any earlier data stays on screen.
                multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);


            }
        });
    }

}
