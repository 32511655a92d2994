/*
 * Static hooks, one per lifecycle callback, each taking an observer and its owner. Every body is
 * empty, so calling any of them, in any order, leaves both the observer and the owner untouched.
 */
package app.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverHooks {
  public static void dispatchOnCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void dispatchOnStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void dispatchOnResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void dispatchOnPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void dispatchOnStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }

  public static void dispatchOnDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
  }
}
