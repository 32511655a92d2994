/*
 * Binds the splash layout, which needs no child lookups. bind only casts the given view to
 * ConstraintLayout and exposes that one object twice: as the private rootView returned by getRoot,
 * and as the public root field.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.evdelin.main.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast unchanged and end up stored in both fields
    // instead of failing here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other class fails this cast with ClassCastException.
    ConstraintLayout root = (ConstraintLayout) rootView;

    return new ActivitySplashBinding((ConstraintLayout) rootView, root);
  }
}
