/*
 * Behaves like ClassifyActivity, except that after the parent reads its extras it also stores the
 * "category_child_id" extra in the inherited category_child_id field.
 */
package com.dorvarex.client.Wk30;

import android.os.Bundle;

import com.dorvarex.client.Util.EmptyUtils;

/**
 * 餐饮分类页：extras "category_id"（大类）和 "category_child_id"（进入时选中的子分类），其余与ClassifyActivity相同。
 */
public class NewClassifyActivity extends ClassifyActivity {

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        if (EmptyUtils.isNotEmpty(parms)) {
            category_child_id = parms.getString("category_child_id", "");
        }
    }
}
