/*
 * Takes refresh events from the refresh-layout listener and load-more events from the adapter
 * listener, and forwards each one to a static handler on the same PhoneAddressFragment. Refresh
 * passes along the RefreshLayout that fired; load-more goes to loadMore with no arguments besides
 * the fragment.
 */
package app.ui.listeners;

import cn.evdelin.main.address.PhoneAddressFragment;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class PhoneAddressListeners implements OnRefreshListener, OnLoadMoreListener {
   public final PhoneAddressFragment fragment;

   public PhoneAddressListeners(PhoneAddressFragment fragment, int kind) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadMore() {
      PhoneAddressFragment.loadMore(this.fragment);
   }

   @Override
   public void onRefresh(RefreshLayout layout) {
      PhoneAddressFragment.onRefresh(this.fragment, layout);
   }
}
