/*
 * Wraps a layout_commontitle bar, exposing a FrameLayout under id back_fls and a title text view
 * over a RelativeLayout root. inflate builds the tree and passes it to bind, which finds both
 * children, casts the root and builds the binding. If a child is missing, bind throws a
 * NullPointerException that names the first one missing.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class LayoutCommontitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from a FrameLayout lookup, so the back_fls view must be a FrameLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout backFls;

  @NonNull
  public final TextView titleTv;

  private LayoutCommontitleBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout backFls, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backFls = backFls;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommontitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the bar with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommontitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_commontitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommontitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run back_fls, then title_tv; id keeps whichever one returned null.
    missingId: {
      id = R.id.back_fls;
      FrameLayout backFls = ViewBindings.findChildViewById(rootView, id);
      if (backFls == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children resolve.
      return new LayoutCommontitleBinding((RelativeLayout) rootView, backFls, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
