/*
 * An RxJava Consumer whose accept sends the emitted value to one of four static callbacks, picked
 * by the kind of the shared constant in use. Kinds 0 to 2 cast the value to Throwable and pass it
 * to an error callback. Kind 3 and any higher value cast it to Long and pass it on as a tick.
 */
package app.dialog;

import cn.evdelin.main.base.BaseActivity;
import cn.evdelin.main.call.CallOutModel;
import cn.evdelin.main.main.MainActivity;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {
   public static final ThrowableConsumer BASE_ERROR_HANDLER = new ThrowableConsumer(0);
   public static final ThrowableConsumer CALL_ERROR_HANDLER = new ThrowableConsumer(1);
   public static final ThrowableConsumer CALL_RETRY_HANDLER = new ThrowableConsumer(2);
   public static final ThrowableConsumer MAIN_TICK_HANDLER = new ThrowableConsumer(3);
   public final int kind;

   public ThrowableConsumer(int kind) {
      this.kind = kind;
   }

   @Override
   public final void accept(Object value) {
      switch (this.kind) {
         case 0:
            BaseActivity.onPermissionError((Throwable)value);
            return;
         case 1:
            CallOutModel.onTimeUpdateError((Throwable)value);
            return;
         case 2:
            CallOutModel.onTimeOutError((Throwable)value);
            return;
         default:
            // A value that is not a Long throws ClassCastException here, so this instance belongs
            // only on a stream of Long values.
            MainActivity.onExitTimerTick((Long)value);
      }
   }
}
