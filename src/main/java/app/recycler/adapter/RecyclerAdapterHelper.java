/*
 * Connects a RecyclerView to a BaseQuickAdapter and keeps page-based loading in step with it. A
 * Builder collects the options, and build fills in a default item animator. The constructor copies
 * the settings and calls setup, which installs the animations, layout manager, divider,
 * pull-to-refresh and load-more footer. A pull on the refresh layout calls dispatchLoad with the
 * first page, and a load-more request calls dispatchLoadMore with the current page. The caller
 * answers by passing the fetched list to addData, addDataAtTop or setNewData, and handleData then
 * replaces or appends rows, advances page, sets the footer state and schedules the refresh spinner
 * to stop.
 */
package app.recycler.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hd.whale.normal.recyclerview.RecyclerItemDecoration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 类描述：通用的 RecyclerView + Adapter 处理类
 */
public class RecyclerAdapterHelper<T> {

    /**
     * 标记注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecyclerHelperMarker {
    }

    /**
     * 页面加载监听器
     * 当下拉刷新时调用
     */
    public interface PageLoadListener {
        /**
         * Called on pull-to-refresh with the first page.
         */
        void onPageLoad(int page, int pageSize);
    }

    /**
     * 加载更多监听器
     * 当需要加载更多数据时调用
     */
    public interface LoadMoreListener {
        /**
         * page is the next page handleData will fill; after the first page of 1 has been handled,
         * this receives 2.
         */
        void onLoadMore(int page, int pageSize);
    }


    /**
     * 构造器类，用于创建 RecyclerAdapterHelper 实例
     */
    public static class Builder<T> {
        public final Context context;
        public final RecyclerView recyclerView;
        public final BaseQuickAdapter<T, BaseViewHolder> adapter;

        public int startPage = 1;
        public boolean loadMoreEnabled = false; // 是否启用加载更多
        /**
         * Each page handled is compared against this value; a page with fewer rows marks the end
         * of the list.
         */
        public int pageSize = 20;
        public PageLoadListener loadListener;
        /**
         * The load-more callback; pull-to-refresh goes to loadListener.
         */
        public LoadMoreListener loadMoreListener;
        public BaseAnimation adapterAnimation;
        public RecyclerView.ItemAnimator itemAnimator;
        public RecyclerView.LayoutManager layoutManager;
        /**
         * Only applied when loadMoreEnabled is true, since setup configures the load-more module
         * only in that case.
         */
        public boolean autoLoadMore = false;
        /**
         * On by default; when false, no decoration is added at all, even if itemDecoration was
         * set.
         */
        public boolean showDivider = true;
        public RecyclerView.ItemDecoration itemDecoration;

        /**
         * Left null, no pull-to-refresh is wired and setRefreshing does nothing.
         */
        public SwipeRefreshLayout swipeRefreshLayout;

        public Builder(@NonNull Context context, @NonNull RecyclerView recyclerView, @NonNull BaseQuickAdapter<T, BaseViewHolder> adapter) {
            this(context, recyclerView, adapter, null);
        }

        public Builder(@NonNull Context context, @NonNull RecyclerView recyclerView, @NonNull BaseQuickAdapter<T, BaseViewHolder> adapter, SwipeRefreshLayout refreshLayout) {
            this.context = context;
            this.recyclerView = recyclerView;
            this.adapter = adapter;
            this.swipeRefreshLayout = refreshLayout;
        }

        public Builder<T> setLoadListener(PageLoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Builder<T> setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public RecyclerAdapterHelper<T> build() {
            // A Builder that goes through build always carries an animator, so setup installs this
            // default unless one was set.
            if (itemAnimator == null) {
                itemAnimator = new DefaultItemAnimator();
            }
            return new RecyclerAdapterHelper<>(this);
        }

        public Builder<T> setAdapterAnimation(BaseAnimation adapterAnimation) {
            this.adapterAnimation = adapterAnimation;
            return this;
        }

        public Builder<T> setAutoLoadMore(boolean autoLoadMore) {
            this.autoLoadMore = autoLoadMore;
            return this;
        }

        public Builder<T> setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
            this.itemAnimator = itemAnimator;
            return this;
        }

        public Builder<T> setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.itemDecoration = itemDecoration;
            return this;
        }

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder<T> setLoadMoreEnabled(boolean loadMoreEnabled) {
            this.loadMoreEnabled = loadMoreEnabled;
            return this;
        }

        public Builder<T> setLoadMoreListener(LoadMoreListener listener) {
            this.loadMoreListener = listener;
            return this;
        }

        public Builder<T> setStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public Builder<T> setPageSize(int pageSize) {
            // Zero or negative sizes are ignored and the previous value is kept; setPageSize(0) on
            // a new builder leaves 20.
            if (pageSize > 0) {
                this.pageSize = pageSize;
            }
            return this;
        }

        public Builder<T> setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
            this.swipeRefreshLayout = refreshLayout;
            return this;
        }
    }

    public final Context context;

    public final RecyclerView recyclerView;
    public final BaseQuickAdapter<T, BaseViewHolder> adapter;
    public final PageLoadListener pageLoadListener;
    public final LoadMoreListener loadMoreListener;
    /**
     * The next page to fill: it starts at firstPage, handleData increments it, and dispatchLoad,
     * resetPage and setNewData put it back to firstPage.
     */
    public int page;
    public final int pageSize;
    public final boolean loadMoreEnabled;
    public final int firstPage = 1;
    /**
     * Stays null when the builder had no SwipeRefreshLayout.
     */
    public SwipeRefreshHelper refreshHelper;

    public RecyclerAdapterHelper(Builder<T> builder) {
        context = builder.context;
        adapter = builder.adapter;
        recyclerView = builder.recyclerView;
        pageLoadListener = builder.loadListener;
        loadMoreListener = builder.loadMoreListener;
        page = firstPage;
        pageSize = builder.pageSize;
        loadMoreEnabled = builder.loadMoreEnabled;
        // setup runs last because it reads context, recyclerView, adapter and loadMoreEnabled,
        // which are assigned above it; the handler field initializer has already run before this
        // body.
        setup(builder);
    }

    /**
     * Bound to the main looper, so the delayed stop changes the SwipeRefreshLayout on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first scheduleStopRefresh call and reused afterwards, so one task object
     * serves every delayed stop.
     */
    public Runnable stopRefreshTask;

    /**
     * Static entry point used by StopRefreshTask to hide the owner's spinner.
     */
    public static void stopRefresh(RecyclerAdapterHelper owner) {
        owner.setRefreshing(false);
    }

    private void cancelRefresh() {
        setRefreshing(false);
    }

    private void dispatchLoad() {
        if (pageLoadListener != null) {
            // A refresh asks for the first page again; handleData then replaces the list and
            // advances page.
            page = firstPage;
            pageLoadListener.onPageLoad(page, pageSize);
        }
    }

    private void dispatchLoadMore() {
        if (loadMoreListener != null) {
            // handleData advances page once the page has arrived.
            loadMoreListener.onLoadMore(page, pageSize);
        }
    }

    public void addData(List<T> data) {
       // -1 means append; while page is still firstPage the whole list is replaced instead.
       handleData(data, -1);
    }

    public void addDataAtTop(List<T> data) {
        handleData(data, 0);
        // Scrolls after the insert so the new top rows are visible; on the first page the list is
        // replaced rather than inserted at 0.
        recyclerView.scrollToPosition(0);
    }

    public void stopRefreshDelayed() {
        scheduleStopRefresh(500L);
    }

    public void scheduleStopRefresh(long delayMillis) {
        // Any pending stop is removed before reposting, so only the latest call takes effect: two
        // calls 200 ms apart with a 500 ms delay stop the spinner 700 ms after the first.
        if (stopRefreshTask != null) {
            handler.removeCallbacks(stopRefreshTask);
        } else {
            stopRefreshTask = new StopRefreshTask(this);
        }

        handler.postDelayed(stopRefreshTask, delayMillis);
    }

    public List<T> getData() {
        // handleData uses the size of this list to check whether an insert position is in range.
        return adapter.getData();
    }


    public int getPage() {
        return page;
    }


    public int getPageSize() {
        return pageSize;
    }

    public int getInitialPage() {
        return firstPage;
    }


    public final void setup(Builder<T> builder) {

        // Null only if the constructor is given a Builder that did not pass through build.
        if (builder.itemAnimator != null) {
            recyclerView.setItemAnimator(builder.itemAnimator);
        }

        BaseAnimation baseAnimation = builder.adapterAnimation;
        if (baseAnimation == null) {
            // Default entry animation: each row fades in and scales up from 0.8.
            baseAnimation = new ScaleFadeAnimation();
        }
        adapter.setAdapterAnimation(baseAnimation);

        if (builder.layoutManager == null) {
            // 创建 LinearLayoutManager，用于管理 RecyclerView 的布局
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(builder.layoutManager);
        }

        recyclerView.setAdapter(adapter);
        if (builder.showDivider) {
            RecyclerView.ItemDecoration itemDecoration = builder.itemDecoration;
            if (itemDecoration == null) {
                // Transparent spacing of 10 dp between rows; dp2px converts this to pixels for the
                // device density.
                itemDecoration = new RecyclerItemDecoration(context).setDivider(android.R.color.transparent, SizeUtils.dp2px(10.0F), 0.0F, 0.0F);
            }
            recyclerView.addItemDecoration(itemDecoration);
        }

        // 创建 SwipeRefreshHelper 实例，用于处理下拉刷新功能
        if (builder.swipeRefreshLayout != null) {
            // 创建下拉刷新助手
            refreshHelper = new SwipeRefreshHelper(builder.swipeRefreshLayout);
            // 设置下拉刷新监听器
            refreshHelper.setOnRefreshListener(this::dispatchLoad);
        }

        // 判断是否启用了加载更多功能
        if (loadMoreEnabled) {
            // 获取加载更多模块
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            // 设置启用加载更多
            loadMoreModule.setEnableLoadMore(true);
            // 创建并设置加载更多视图
            BaseLoadMoreView loadMoreView = new AppLoadMoreView();
            // The library calls dispatchLoadMore when the footer is reached, and it shows the
            // AppLoadMoreView child that matches the current state.
            loadMoreModule.setLoadMoreView(loadMoreView);
            // 设置是否自动加载更多
            loadMoreModule.setAutoLoadMore(builder.autoLoadMore);
            // 设置加载更多监听器
            loadMoreModule.setOnLoadMoreListener(this::dispatchLoadMore);
        }

    }

    /**
     * 判断当前页是否为第一页。
     *
     * @return 如果当前页是第一页则返回 true，否则返回 false。
     */
    public boolean isFirstPage() {
        // True only until handleData advances page.
        return page == firstPage;
    }

    /**
     * 重置页码到初始页。
     */
    public void resetPage() {
        // Afterwards, the next handleData call replaces the list instead of appending to it.
        page = firstPage;
    }


    public void setNewData(List<T> data) {
        // Resetting first makes handleData replace the list rather than append to it, whatever
        // page was reached before.
        page = firstPage;
        handleData(data, -1);
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing true：显示刷新动画，false：隐藏刷新动画。
     */
    public void setRefreshing(boolean refreshing) {
        // Does nothing when no refresh layout was given.
        if (refreshHelper != null) {
            // 获取下拉刷新布局并设置刷新状态
            refreshHelper.getRefreshLayout().setRefreshing(refreshing);
        }
    }

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_LOADING = 1;

    public static final int STATE_FAIL = 2;

    public static final int STATE_END = 3;

    public static final int STATE_COMPLETE = 4;


    /**
     * 设置加载更多状态
     * @param status STATE_* 中定义的状态
     */
    public void setLoadMoreState(int status) {
        // Passing false keeps the end footer visible instead of hiding it.
        applyLoadMoreState(status, false);
    }

    /**
     * 管理加载更多功能的UI状态
     */
    public void applyLoadMoreState(int status, boolean gone) {
        // 获取加载更多模块
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        // STATE_DEFAULT, and any value not listed below, leaves the footer unchanged.
        switch (status) {
            case STATE_LOADING:
                // 设置加载更多状态为"正在加载"
                loadMoreModule.loadMoreToLoading();
                break;
            case STATE_FAIL:
                // 设置加载更多失败状态
                loadMoreModule.loadMoreFail();
                break;
            case STATE_END:
                // 设置加载更多结束状态
                loadMoreModule.loadMoreEnd(gone);
                break;
            case STATE_COMPLETE:
                // 设置加载更多完成状态
                loadMoreModule.loadMoreComplete();
                break;
        }
    }


    /**
     * 处理列表数据的方法
     *
     * @param dataList 要处理的数据列表
     * @param position 要插入数据的位置，-1 表示不指定位置
     */
    public void handleData(List<T> dataList, int position) {
        // 检查数据列表及其大小是否有效
        if (dataList == null || dataList.size() <= 0) {
            // 如果适配器是加载更多模块实例，则设置加载更多状态为结束
            if (adapter instanceof LoadMoreModule) {
                // An empty or null page means there is no more data; page is not advanced, so a
                // later request asks for the same page again.
                setLoadMoreState(STATE_END);
            }
            // The spinner is stopped even when the page was empty, so a refresh that returns
            // nothing still ends.
            stopRefreshDelayed();
            // 数据无效，直接返回
            return;
        }

        // Taken from the incoming page, not the adapter list, so the end check below measures only
        // this page.
        int size = dataList.size();

        // The first page replaces the list whatever position says; later pages are inserted at
        // position only when it lies between 0 and the current size inclusive, and otherwise
        // appended, so -1 always appends.
        if (page == firstPage) {
            // 如果是第一页，直接设置列表数据
            adapter.setList(dataList);
        } else {
            // 在指定位置插入数据
            if (position >= 0 && position <= getData().size()) {
                // 在指定位置插入数据
                adapter.addData(position, dataList);
            } else {
                // 否则在末尾追加
                adapter.addData(dataList);
            }
        }

        // 增加页码以便于加载下一页
        page++;

        // 如果适配器是加载更多模块实例，根据数据量大小设置相应的加载更多状态
        if (adapter instanceof LoadMoreModule) {
            // With pageSize 20, a page of 20 rows marks the load complete so the footer can ask
            // for more, while a page of 7 marks the end.
            if (size < pageSize) {
                // 数据不足一页，标记为没有更多数据
                setLoadMoreState(STATE_END);
            } else {
                // 每页数据量正常，标记为已完成
                setLoadMoreState(STATE_COMPLETE);
            }
        }

        // 延迟结束下拉刷新动画
        stopRefreshDelayed();
    }
}
