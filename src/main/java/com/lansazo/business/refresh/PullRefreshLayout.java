/*
 * Keeps SwipeRefreshLayout's pull-down refresh and adds a load-more trigger by attaching a scroll
 * listener to each direct RecyclerView child after inflation. The loading flag works as a latch:
 * once a load starts, it stays set until the caller calls setLoading(false), so further scrolling
 * at the end does not fire onLoad again. The mode starts as PULL_FROM_START, so load-more stays
 * off until setmMode(RefreshMode.BOTH) is called.
 */
package com.lansazo.business.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The older version's pull-to-refresh layout around a list: pulling the list down past its top refreshes it; in mode
 * BOTH, scrolling it up to its end loads more.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {
    private RefreshMode mode = RefreshMode.PULL_FROM_START;
    private OnLoadListener loadListener;
    private boolean loading;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation and looks only at direct children, so a RecyclerView nested
        // deeper or added later gets no listener.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                        // Fires only while scrolling down (dy > 0) and only when the list can
                        // scroll no further down, i.e. canScrollVertically(1) is false.
                        if (dy > 0 && mode == RefreshMode.BOTH && !loading && loadListener != null && !list.canScrollVertically(1)) {
                            // Set before onLoad runs, so a listener that triggers another scroll
                            // synchronously cannot start a second load.
                            loading = true;
                            loadListener.onLoad();
                        }
                    }
                });
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Adapts this class's listener type to the parent's; passing null throws
        // NullPointerException when the method reference is created.
        super.setOnRefreshListener(listener::onRefresh);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setmMode(RefreshMode mode) {
        this.mode = mode;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Whether pulling down refreshes. */
    public void setRefreshEnabled(boolean enabled) {
        // Calls setEnabled on this layout only, which SwipeRefreshLayout checks before starting a
        // pull; the child list's scroll listener, and so load-more, is not affected.
        setEnabled(enabled);
    }
}
