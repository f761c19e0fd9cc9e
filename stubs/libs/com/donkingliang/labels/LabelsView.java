/*
 * Stand-in for LabelsView (com.github.donkingliang:LabelsView), which is only on JitPack and served by
 * no registry here. A ViewGroup that shows one TextView per label, flowing into new lines as needed.
 * Tapping a label asks the intercept (if any) whether its selection may change, changes it as the
 * select type says (SINGLE by default: the tapped label toggles and the others clear; MULTI: only the
 * tapped one toggles), then tells the click listener.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays the labels out in wrapping rows with a fixed gap and toggles their selection on tap, but it
 * has none of the library's limits on the number of lines or selected labels.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    /**
     * Colours, text size, padding and gaps are fixed here. The library's LabelsView takes them
     * from XML attributes and setters, but this stub passes the AttributeSet to the superclass and
     * never reads it.
     */
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int BG_COLOR = Color.parseColor("#F2F2F2");
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int SELECTED_BG_COLOR = Color.parseColor("#E8541E");

    private final int spacing = dp(8);
    private SelectType selectType = SelectType.SINGLE;
    private OnLabelClickListener labelClickListener;
    private OnSelectChangeIntercept selectChangeIntercept;

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(available, 0), bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && bounded && lineWidth + spacing + w > available) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, null);
    }

    /** Replaces the labels, one per item; the provider gives each one's text (else the item's toString). */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setTag(data);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setPadding(dp(10), dp(4), dp(10), dp(4));
            label.setText(provider != null ? provider.getLabelText(label, i, data) : String.valueOf(data));
            label.setOnClickListener(this);
            showSelected(label, false);
            addView(label);
        }
    }

    public void setSelectType(SelectType selectType) {
        if (this.selectType != selectType) {
            this.selectType = selectType;
            clearAllSelect();
        }
    }

    /** Selects the labels at these positions (in SINGLE mode only the first) and clears the others. */
    public void setSelects(List<Integer> positions) {
        clearAllSelect();
        if (positions == null) {
            return;
        }
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < getChildCount()) {
                showSelected((TextView) getChildAt(position), true);
                if (selectType == SelectType.SINGLE) {
                    return;
                }
            }
        }
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            showSelected((TextView) getChildAt(i), false);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        labelClickListener = listener;
    }

    public void setOnSelectChangeIntercept(OnSelectChangeIntercept intercept) {
        selectChangeIntercept = intercept;
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        int position = indexOfChild(v);
        Object data = v.getTag();
        boolean oldSelect = label.isSelected();
        boolean newSelect = !oldSelect;
        if (selectChangeIntercept == null || !selectChangeIntercept.onIntercept(label, data, oldSelect, newSelect, position)) {
            if (selectType == SelectType.SINGLE && newSelect) {
                clearAllSelect();
            }
            showSelected(label, newSelect);
        }
        if (labelClickListener != null) {
            labelClickListener.onLabelClick(label, data, position);
        }
    }

    private void showSelected(TextView label, boolean selected) {
        label.setSelected(selected);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setColor(selected ? SELECTED_BG_COLOR : BG_COLOR);
        label.setBackground(bg);
        label.setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public enum SelectType {
        SINGLE, MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /** Returning true keeps the label's selection as it is. */
    public interface OnSelectChangeIntercept {
        boolean onIntercept(TextView label, Object data, boolean oldSelect, boolean newSelect, int position);
    }
}
