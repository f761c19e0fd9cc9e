/*
 * The constructor builds the whole view in code, so the text fields exist before the dialog is
 * shown. onCreate then clears the window background and sizes the window to 80% of the screen
 * width, leaving only the rounded white card visible. An empty title or message hides its text
 * view instead of leaving a blank gap. The left button is grey and the right one red, and both
 * listeners are optional.
 */
package com.dorvarex.client.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog: a title, a message and two buttons. Either button closes the dialog and then
 * tells its listener.
 */
public class ToastDialogNoInfo extends Dialog {
    /**
     * Either listener may be null; each click handler checks before calling it.
     */
    private final LeftListener leftListener;
    private final RightListener rightListener;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;

    public interface LeftListener {
        void onClick1(View v);
    }

    public interface RightListener {
        void onClick2(View v);
    }

    public ToastDialogNoInfo(Context context, String title, String content, String left, String right,
                             LeftListener leftListener, RightListener rightListener) {
        super(context);
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        // Must run before setContentView, because Android only accepts window features that are
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildView(context, title, content, left, right));
    }

    private View buildView(Context context, String title, String content, String left, String right) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 12));
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.parseColor("#222222"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setText(title);
        tvTitle.setPadding(dp(context, 20), dp(context, 20), dp(context, 20), 0);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the title.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setText(content);
        tvContent.setPadding(dp(context, 20), dp(context, 14), dp(context, 20), dp(context, 20));
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // A 1-pixel line separates the text from the button row.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvLeft = button(context, left, Color.parseColor("#888888"));
        tvRight = button(context, right, Color.parseColor("#E13D3E"));
        // Both buttons use weight 1 at 48 dp high, so they split the width equally on either side
        // of the 1-pixel divider.
        buttons.addView(tvLeft, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(tvRight, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener closes the dialog even if the listener
                // opens another screen or shows a new dialog.
                dismiss();
                if (leftListener != null) {
                    leftListener.onClick1(v);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListener != null) {
                    rightListener.onClick2(v);
                }
            }
        });
        return root;
    }

    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(color);
        tv.setText(text);
        return tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Without this, the default window background would draw a square box behind the
            // rounded card.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a 1080-pixel-wide screen gives an 864-pixel dialog, and its height
            // follows the content.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel; for example, 12 dp at density 3 gives 36.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
