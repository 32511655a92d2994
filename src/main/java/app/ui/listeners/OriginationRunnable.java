/*
 * Wraps one of three static tasks on an OriginationActivity as a Runnable, picked by kind. 0 runs
 * runStartTask and 1 runs runUpdateTask. Any other value runs runFinishTask, so an unexpected kind
 * falls through to the finish task.
 */
package app.ui.listeners;

import cn.evdelin.main.address.OriginationActivity;

public final class OriginationRunnable implements Runnable {
   public final int kind;
   public final OriginationActivity activity;

   public OriginationRunnable(OriginationActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            OriginationActivity.runStartTask(this.activity);
            return;
         case 1:
            OriginationActivity.runUpdateTask(this.activity);
            return;
         default:
            OriginationActivity.runFinishTask(this.activity);
      }
   }
}
