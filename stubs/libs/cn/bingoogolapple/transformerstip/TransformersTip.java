/*
 * Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip), which was only on bintray
 * and is served by no registry here. A tip popup anchored to a view: the subclass fills the inflated
 * layout in initView, show() opens it below the anchor (moved by the tip offsets) on a rounded
 * background of the given colour, with the shadow size as elevation. The arrow, shadow colour and
 * gravity values are taken and ignored; background dimming is not offered (the app turns it off).
 */
package cn.bingoogolapple.transformerstip;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class TransformersTip {
    private final View anchorView;
    private final FrameLayout container;
    private PopupWindow popupWindow;
    private boolean viewReady;

    private int bgColor = Color.WHITE;
    private int radiusDp;
    private int shadowSizeDp;
    private int tipOffsetXDp;
    private int tipOffsetYDp;
    private boolean dismissOnTouchOutside = true;

    public TransformersTip(View anchorView, int layoutRes) {
        this.anchorView = anchorView;
        container = new FrameLayout(anchorView.getContext());
        LayoutInflater.from(anchorView.getContext()).inflate(layoutRes, container, true);
    }

    protected abstract void initView(View contentView);

    public TransformersTip setArrowGravity(int arrowGravity) {
        return this;
    }

    public TransformersTip setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TransformersTip setShadowColor(int shadowColor) {
        return this;
    }

    public TransformersTip setArrowHeightDp(int arrowHeightDp) {
        return this;
    }

    public TransformersTip setRadiusDp(int radiusDp) {
        this.radiusDp = radiusDp;
        return this;
    }

    public TransformersTip setArrowOffsetXDp(int arrowOffsetXDp) {
        return this;
    }

    public TransformersTip setArrowOffsetYDp(int arrowOffsetYDp) {
        return this;
    }

    public TransformersTip setShadowSizeDp(int shadowSizeDp) {
        this.shadowSizeDp = shadowSizeDp;
        return this;
    }

    public TransformersTip setTipGravity(int tipGravity) {
        return this;
    }

    public TransformersTip setTipOffsetXDp(int tipOffsetXDp) {
        this.tipOffsetXDp = tipOffsetXDp;
        return this;
    }

    public TransformersTip setTipOffsetYDp(int tipOffsetYDp) {
        this.tipOffsetYDp = tipOffsetYDp;
        return this;
    }

    public TransformersTip setBackgroundDimEnabled(boolean backgroundDimEnabled) {
        return this;
    }

    public TransformersTip setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        return this;
    }

    public void show() {
        if (!viewReady) {
            initView(container);
            viewReady = true;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(dp(radiusDp));
        container.setBackground(background);
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, dismissOnTouchOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(dismissOnTouchOutside);
        popupWindow.setElevation(dp(shadowSizeDp));
        popupWindow.showAsDropDown(anchorView, dp(tipOffsetXDp), dp(tipOffsetYDp));
    }

    public void dismissTip() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private int dp(int value) {
        return Math.round(value * anchorView.getResources().getDisplayMetrics().density);
    }
}
