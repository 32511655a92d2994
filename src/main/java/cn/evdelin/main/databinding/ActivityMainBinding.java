/*
 * Binds the two children of the activity_main layout, a MainTabLayout and a HorizontalViewPager,
 * to final fields. inflate hands the inflated root to bind. bind looks up tabLayout and then
 * view_pager, and builds the binding only if both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.HorizontalViewPager;
import cn.evdelin.main.widget.MainTabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainTabLayout tabLayout;

  @NonNull
  public final HorizontalViewPager viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainTabLayout tabLayout, @NonNull HorizontalViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is used for the error message.
    int id;
    // If tabLayout is found but view_pager is not, id still holds R.id.view_pager at the break, so
    // the message names view_pager.
    missingId: {
      id = R.id.tabLayout;
      MainTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HorizontalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other type fails at this cast with a
      // ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
