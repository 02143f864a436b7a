/*
 * Posted by RecyclerAdapterHelper's main-thread handler; when it runs it hides the owner's refresh
 * spinner.
 */
package app.recycler.adapter;

/**
 * 延迟结束下拉刷新动画的任务
 */
public final class StopRefreshTask implements Runnable {
    public final RecyclerAdapterHelper owner;

    public StopRefreshTask(RecyclerAdapterHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RecyclerAdapterHelper.stopRefresh(this.owner);
    }
}
