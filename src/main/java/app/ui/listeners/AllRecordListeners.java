/*
 * Takes load-more events from the adapter listener and refresh events from the refresh-layout
 * listener, and forwards each one to a static handler on the same AllRecordFragmentNew. The
 * refresh handler also receives the RefreshLayout that fired, so that handler can act on that
 * layout.
 */
package app.ui.listeners;

import cn.evdelin.main.address.AllRecordFragmentNew;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class AllRecordListeners implements OnLoadMoreListener, OnRefreshListener {
   public final AllRecordFragmentNew fragment;

   public AllRecordListeners(AllRecordFragmentNew fragment, int kind) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadMore() {
      AllRecordFragmentNew.onLoadMore(this.fragment);
   }

   @Override
   public void onRefresh(RefreshLayout layout) {
      AllRecordFragmentNew.onRefresh(this.fragment, layout);
   }
}
