/*
 * Carries an int to one of two deferred calls, chosen by the constructor that built the object.
 * With an OutCallFragment target, run calls scrollToKeyboard with the value. With an ExoPlayer
 * AudioFocusListener target, it passes the target and the value to that listener's static method
 * a.
 */
package app.ui.listeners;

import cn.evdelin.main.address.OutCallFragment;

import com.google.android.exoplayer2.AudioFocusManager;

public final class OutCallIndexRunnable implements Runnable {
   public final int kind;
   public final Object target;
   /**
    * Passed unchanged as the second argument of whichever call run makes.
    */
   public final int value;

   public OutCallIndexRunnable(OutCallFragment target, int value) {
      this.kind = 0;
      this.target = target;
      this.value = value;
   }

   public OutCallIndexRunnable(AudioFocusManager.AudioFocusListener target, int value) {
      this.kind = 1;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            OutCallFragment.scrollToKeyboard((OutCallFragment)this.target, this.value);
            return;
         default:
            AudioFocusManager.AudioFocusListener.a((AudioFocusManager.AudioFocusListener)this.target, this.value);
      }
   }
}
