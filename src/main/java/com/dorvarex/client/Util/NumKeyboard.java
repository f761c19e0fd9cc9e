/*
 * The constructor builds every key in code. A left block holds three digit rows (1 to 9), then the
 * hide key next to a double-width 0. Width 0 with weight 3 gives this block three quarters of the
 * pad. A right column with weight 1 holds delete and done. Each click is routed to the one
 * listener set through setOnNumKeyBoardLister; until a listener is set, taps do nothing.
 */
package com.dorvarex.client.Util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number pad: the digits 0 to 9, a delete key, a done key and a key that hides the pad. Each
 * key is passed on to the NumKeyBoardLister.
 */
public class NumKeyboard extends LinearLayout {
    private NumKeyBoardLister lister;

    public interface NumKeyBoardLister {
        void onNumLister(int num);

        void onDelLister();

        void onDownLister();

        void onDisKeyBoard();
    }

    public NumKeyboard(Context context) {
        this(context, null);
    }

    public NumKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Each digit row is 52 dp tall, and the side column takes its total height from these four
        // rows.
        int keyHeight = dp(52);

        LinearLayout digits = new LinearLayout(context);
        digits.setOrientation(VERTICAL);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = row(context);
            for (int col = 1; col <= 3; col++) {
                // row * 3 + col yields 1-3, 4-6 and 7-9 for rows 0 to 2; for example, row 1, col 2
                // gives 5.
                line.addView(digitKey(context, row * 3 + col), keyParams(1, keyHeight));
            }
            digits.addView(line);
        }
        LinearLayout last = row(context);
        last.addView(key(context, "收起", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    lister.onDisKeyBoard();
                }
            }
        }), keyParams(1, keyHeight));
        // Weight 2 against the hide key's 1 makes the 0 key as wide as two digit columns.
        last.addView(digitKey(context, 0), keyParams(2, keyHeight));
        digits.addView(last);
        addView(digits, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));

        LinearLayout side = new LinearLayout(context);
        side.setOrientation(VERTICAL);
        side.addView(key(context, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    lister.onDelLister();
                }
            }
        }), sideParams());
        TextView done = key(context, "完成", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    lister.onDownLister();
                }
            }
        });
        done.setBackgroundColor(Color.parseColor("#E13D3E"));
        done.setTextColor(Color.WHITE);
        side.addView(done, sideParams());
        // MATCH_PARENT height makes the column as tall as the digit block, and sideParams' equal
        // weights split that height between delete and done.
        addView(side, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnNumKeyBoardLister(NumKeyBoardLister lister) {
        this.lister = lister;
    }

    private LinearLayout row(Context context) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(HORIZONTAL);
        return line;
    }

    private TextView digitKey(Context context, final int num) {
        return key(context, String.valueOf(num), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    lister.onNumLister(num);
                }
            }
        });
    }

    private TextView key(Context context, String text, OnClickListener listener) {
        TextView key = new TextView(context);
        key.setGravity(Gravity.CENTER);
        key.setText(text);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        key.setTextColor(Color.parseColor("#222222"));
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(listener);
        return key;
    }

    private LayoutParams keyParams(float weight, int height) {
        LayoutParams params = new LayoutParams(0, height, weight);
        // These 1-pixel margins let the grey pad background show between the white keys as grid
        // lines.
        params.setMargins(1, 1, 1, 1);
        return params;
    }

    /** The delete and done keys share the height of the digit rows. */
    private LayoutParams sideParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        params.setMargins(1, 1, 1, 1);
        return params;
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 52 dp at density
        // 2.75 gives 143.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
