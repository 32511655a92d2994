/*
 * Wraps one of five UI steps for an OutCallFragment as a Runnable, selected by kind. Kinds 0 and 1
 * call showNotFound and updateWebViewHeight on OutCallFragment. Kinds 2 and 3 call showLoading and
 * showError on the initWebView callback class, and any other value calls its hideLoading.
 */
package app.ui.listeners;

import cn.evdelin.main.address.OutCallFragment;
import cn.evdelin.main.address.OutCallFragment$initWebView$1;

public final class OutCallRunnable implements Runnable {
   public final int kind;
   public final OutCallFragment fragment;

   /**
    * The fragment is stored the same way whatever the kind; only run reads kind.
    */
   public OutCallRunnable(OutCallFragment fragment, int kind) {
      this.kind = kind;
      if (kind != 1) {
         if (kind != 2) {
            if (kind != 3) {
               this.fragment = fragment;
            } else {
               this.fragment = fragment;
            }
         } else {
            this.fragment = fragment;
         }
      } else {
         this.fragment = fragment;
      }

   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            OutCallFragment.showNotFound(this.fragment);
            return;
         case 1:
            OutCallFragment.updateWebViewHeight(this.fragment);
            return;
         case 2:
            OutCallFragment$initWebView$1.showLoading(this.fragment);
            return;
         case 3:
            OutCallFragment$initWebView$1.showError(this.fragment);
            return;
         // Kind 4 and every value outside 0 to 3 reach hideLoading, so an unexpected kind does not
         // throw.
         default:
            OutCallFragment$initWebView$1.hideLoading(this.fragment);
      }
   }
}
