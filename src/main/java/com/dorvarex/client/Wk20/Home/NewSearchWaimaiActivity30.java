/*
 * Reuses the inherited shop list, paging and item loading from FenLeiActivity, and adds a search
 * box whose text becomes the query. doBusiness only prepares the inherited list. search() sets the
 * inherited keywords, page and id_sw state before it calls the parent's item loader.
 */
package com.dorvarex.client.Wk20.Home;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.ToastUtil;

/**
 * 外卖搜索：输入关键字后按商家名称搜索，结果列表与外卖分类页相同。
 */
public class NewSearchWaimaiActivity30 extends FenLeiActivity {
    EditText et_search;
    TextView tv_search;

    @Override
    public int bindLayout() {
        return R.layout.activity_new_search_waimai30;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        // The parent's setup runs before this layout's two search views are looked up.
        super.initView();
        et_search = $(R.id.et_search);
        tv_search = $(R.id.tv_search);
    }

    @Override
    public void setListener() {
        super.setListener();
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // 输入关键字后才搜索
        initList();
    }

    /**
     * The text is trimmed, so a box holding only spaces counts as empty and just shows the hint
     * toast.
     */
    void search() {
        keywords = et_search.getText().toString().trim();
        if (EmptyUtils.isEmpty(keywords)) {
            ToastUtil.showToastLong(getString(R.string.new_search_waimai30_hint));
            return;
        }
        // A new keyword starts again from page 1 and clears the no-more-data state left by the
        // previous query, so loading more works again.
        page = 1;
        id_sw.setNoMoreData(false);
        initItemData();
    }
}
