/*
 * Wraps one of two static BaseLoadMoreModule callbacks as a Runnable; the module and layout
 * manager captured at construction are handed to the chosen callback each time run() executes.
 */
package app.loadmore;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public final class LoadMoreRunnable implements Runnable {
    // selects which BaseLoadMoreModule callback run() invokes
    public final int kind;
    public final BaseLoadMoreModule loadMoreModule;
    public final RecyclerView.LayoutManager layoutManager;

    /**
     * Parameter order picks the variant: layout manager first sets kind 1, which run() routes to
     * BaseLoadMoreModule.b.
     */
    public LoadMoreRunnable(RecyclerView.LayoutManager layoutManager, BaseLoadMoreModule loadMoreModule) {
        this.kind = 1;
        this.layoutManager = layoutManager;
        this.loadMoreModule = loadMoreModule;
    }

    /**
     * Module first sets kind 0, which run() routes to BaseLoadMoreModule.c with the module as the
     * first argument.
     */
    public LoadMoreRunnable(BaseLoadMoreModule loadMoreModule, RecyclerView.LayoutManager layoutManager) {
        this.kind = 0;
        this.loadMoreModule = loadMoreModule;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseLoadMoreModule.c(this.loadMoreModule, this.layoutManager);
                return;
            default:
                BaseLoadMoreModule.b(this.layoutManager, this.loadMoreModule);
                return;
        }
    }
}
