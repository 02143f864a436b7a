/*
 * Registers one internal callback on the SwipeRefreshLayout at construction and forwards each pull
 * to whichever listener is currently set. The target can therefore be swapped through
 * setOnRefreshListener without registering on the layout again.
 */
package app.recycler.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 将 SwipeRefreshLayout 的刷新回调转发给可替换的监听器
 */
public class SwipeRefreshHelper {
    public final SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    public SwipeRefreshHelper(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.bindListener();
    }

    public static SwipeRefreshHelper create(SwipeRefreshLayout refreshLayout) {
        return new SwipeRefreshHelper(refreshLayout);
    }

    private void dispatchRefresh() {
        // A pull before any listener is set is ignored.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public final void bindListener() {
        // Given a null layout, nothing is registered and getRefreshLayout returns null.
        if (refreshLayout == null) return;
        refreshLayout.setOnRefreshListener(this::dispatchRefresh);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
