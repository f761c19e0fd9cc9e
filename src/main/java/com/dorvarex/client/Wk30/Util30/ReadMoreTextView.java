package com.dorvarex.client.Wk30.Util30;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to a number of lines with a "展开" (expand) mark at the end; a tap shows the whole
 * text with "收起" (fold), another tap folds it again. Text that fits is shown as it is.
 */
public class ReadMoreTextView extends AppCompatTextView {
    private static final String EXPAND = "展开";
    private static final String FOLD = " 收起";
    private static final String ELLIPSIS = "…";

    private String fullText = "";
    private int foldLines;
    private int moreColor;
    private boolean expanded;
    /** Where the folded lines end in the full text. */
    private int foldEnd;
    private boolean pendingFold;

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text in textColor, folded to maxLines, with the expand and fold marks in moreColor.
     */
    public void setText(String text, int maxLines, int textColor, int moreColor) {
        this.fullText = text == null ? "" : text;
        this.foldLines = maxLines;
        this.moreColor = moreColor;
        this.expanded = false;
        setTextColor(textColor);
        // The whole text is laid out with no line limit so the real line count can be measured.
        setMaxLines(Integer.MAX_VALUE);
        setText(fullText);
        // Drops any handler from an earlier text, so text that fits is not clickable.
        setOnClickListener(null);
        setClickable(false);
        // The lines are known only after the next layout pass.
        pendingFold = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingFold) {
            pendingFold = false;
            // fold() is posted instead of run here because its setText starts another layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    fold();
                }
            });
        }
    }

    private void fold() {
        Layout layout = getLayout();
        // With foldLines 0 or below, or text that fits, the text stays as it is.
        if (layout != null && foldLines > 0 && layout.getLineCount() > foldLines) {
            // Offset just past the last character of the last folded line.
            foldEnd = layout.getLineEnd(foldLines - 1);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    render();
                }
            });
            render();
        }
    }

    private void render() {
        if (expanded) {
            setText(withMark(fullText, FOLD));
            return;
        }
        // Room is made on the last shown line for the ellipsis and the expand mark.
        int cut = Math.max(0, Math.min(foldEnd, fullText.length()) - (ELLIPSIS.length() + EXPAND.length() + 1));
        // Trailing whitespace is dropped so the ellipsis follows the last word.
        String head = fullText.substring(0, cut).replaceAll("\\s+$", "");
        setText(withMark(head + ELLIPSIS, EXPAND));
    }

    private CharSequence withMark(String text, String mark) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = builder.length();
        builder.append(mark);
        // Only the appended mark gets moreColor; the text before it keeps textColor.
        builder.setSpan(new ForegroundColorSpan(moreColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
