/*
 * A FrameLayout whose first ordinary child becomes the content, with three full-size state views
 * added after it: a centred spinner, an empty notice and an error notice. Children added by
 * inflation and by code both pass through the overridden addView, which picks the content.
 * onFinishInflate or the first setViewState then creates the state views, once only. show() sets
 * the view matching viewState VISIBLE and the others GONE, so the state can be switched at any
 * time.
 */
package com.dorvarex.client.Wk20.Login;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvarex.client.R;

/**
 * Shows one of four states over the same place: the content (the child given in the layout), a
 * loading spinner, an empty notice or an error notice that retries when tapped.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private View contentView;
    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    /**
     * Starts as CONTENT, so the content child shows until setViewState says otherwise.
     */
    private ViewState viewState = ViewState.CONTENT;
    private OnClickListener retryListener;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // By now inflation has added every XML child, so the content is already chosen. The state
        // views added here come after it and draw above it.
        ensureStateViews();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The first child that is not one of the state views is the content.
        if (contentView == null && child != loadingView && child != emptyView && child != errorView) {
            contentView = child;
        }
        // This is the ViewGroup overload the other addView forms route through. Setting visibility
        // right after the content joins hides it at once if the state is not CONTENT. During
        // inflation loadingView is still null, so show() touches only the content.
        super.addView(child, index, params);
        if (child == contentView) {
            show();
        }
    }

    private void ensureStateViews() {
        // loadingView doubles as the built flag. The three state views are made together, so a
        // non-null loadingView means all three exist, and both onFinishInflate and setViewState
        // can call this without adding them twice.
        if (loadingView != null) {
            return;
        }
        Context context = getContext();
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout loading = new FrameLayout(context);
        loading.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // All three fields are assigned before any addView below, so the addView override
        // recognises them and never takes one as the content.
        loadingView = loading;
        emptyView = notice(context, context.getString(R.string.no_data));
        errorView = notice(context, "加载失败，点击重试");
        // The listener is looked up on each tap, so setOnRetryListener may be called before or
        // after the state views exist. With no listener set, a tap does nothing.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Applies the current viewState to the new views; without this, all three would start
        // VISIBLE on top of the content.
        show();
    }

    /**
     * Builds a centred 14sp notice; since it is added at full size, the whole area takes taps.
     */
    private static TextView notice(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#888888"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setText(text);
        return tv;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        // The state is stored before the views are made, so the show() inside ensureStateViews
        // already uses it. The show() below covers the case where the views already existed.
        ensureStateViews();
        show();
    }

    /** Called when the error notice is tapped. */
    public void setOnRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    private void show() {
        // Content may still be null, for example before any child is added; then a CONTENT state
        // shows nothing.
        if (contentView != null) {
            contentView.setVisibility(viewState == ViewState.CONTENT ? VISIBLE : GONE);
        }
        // One null check covers all three views, because ensureStateViews assigns them together.
        if (loadingView != null) {
            loadingView.setVisibility(viewState == ViewState.LOADING ? VISIBLE : GONE);
            emptyView.setVisibility(viewState == ViewState.EMPTY ? VISIBLE : GONE);
            errorView.setVisibility(viewState == ViewState.ERROR ? VISIBLE : GONE);
        }
    }
}
