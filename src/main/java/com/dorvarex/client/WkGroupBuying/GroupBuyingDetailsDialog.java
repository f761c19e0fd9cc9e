/*
 * Shows refund rules in a dialog without a title, and closes the dialog when the confirm text is
 * tapped. The rules string is passed to the constructor and written into the view in onCreate.
 */
package com.dorvarex.client.WkGroupBuying;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvarex.client.R;

/**
 * 团购套餐的"消费保障"说明框：显示退款规则，点"知道了"关闭。
 */
public class GroupBuyingDetailsDialog extends Dialog {
    String refund_rules;

    public GroupBuyingDetailsDialog(Activity activity, String refund_rules) {
        super(activity);
        this.refund_rules = refund_rules;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_group_buying_details);
        TextView tv_rules = findViewById(R.id.tv_rules);
        TextView tv_know = findViewById(R.id.tv_know);
        // Null rules become an empty string before they reach the view.
        tv_rules.setText(refund_rules == null ? "" : refund_rules);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
