/*
 * Hosts a single BusinessHomeFragment01 in R.id.fragment_container and passes it the id and type
 * read from the start bundle. The same id is written into the fragment's id, category_id and
 * current_city_id fields. The other lifecycle hooks are left empty.
 */
package com.dorvarex.client.Wk30;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.client.Base.BaseActivity;
import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;

/**
 * 目的地（城市）首页：id是城市，type为"city"；页面内容由BusinessHomeFragment01显示。
 */
public class BusinessHomeActivity extends BaseActivity {
    /**
     * Both start as empty strings, so a missing bundle or key passes "" on to the fragment rather
     * than null.
     */
    String id = "", type = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_business_home;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // With no bundle, id and type stay "".
        if (EmptyUtils.isNotEmpty(parms)) {
            id = parms.getString("id", "");
            type = parms.getString("type", "");
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // A fragment already in the container, for example one the fragment manager restored, is
        // reused so that a second copy is not added on top of it.
        BusinessHomeFragment01 fragment = (BusinessHomeFragment01) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new BusinessHomeFragment01();
        }
        // These are plain fields and are not kept in saved state, so they are written again every
        // time, both for a reused fragment and for a new one.
        fragment.id = id;
        fragment.category_id = id;
        fragment.type = type;
        fragment.current_city_id = id;
        // The transaction is added only for a new fragment; adding the reused one again would put
        // it in the container twice.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
