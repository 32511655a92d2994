/*
 * Runs one of two result-applying steps for an AllRecordFragmentNew, chosen by kind. Kind 0 calls
 * applyResult on the fetchData callback class. Any other kind calls applyResult on the
 * fetchFirstPageForce callback class.
 */
package app.ui.listeners;

import cn.evdelin.main.address.AllRecordFragmentNew;
import cn.evdelin.main.address.AllRecordFragmentNew$fetchData$1;
import cn.evdelin.main.address.AllRecordFragmentNew$fetchFirstPageForce$1;

public final class AllRecordRunnable implements Runnable {
   /**
    * 0 selects the fetchData step; every other value, not just 1, selects fetchFirstPageForce.
    */
   public final int kind;
   public final AllRecordFragmentNew fragment;

   public AllRecordRunnable(AllRecordFragmentNew fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            AllRecordFragmentNew$fetchData$1.applyResult(this.fragment);
            return;
         default:
            AllRecordFragmentNew$fetchFirstPageForce$1.applyResult(this.fragment);
      }
   }
}
