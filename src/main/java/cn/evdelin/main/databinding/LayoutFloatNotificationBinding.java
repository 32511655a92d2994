/*
 * Wraps a layout_float_notification view, giving typed access to an app view and three text views
 * under a ConstraintLayout root. inflate builds the tree from R.layout.layout_float_notification
 * and hands it to bind. bind resolves the four children by id in order and constructs the binding.
 * There is no public root field; the root is reached only through getRoot.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class LayoutFloatNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a plain View, so a view of any type with id app_view satisfies bind.
   */
  @NonNull
  public final View appView;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  private LayoutFloatNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull View appView,
      @NonNull TextView msgTv, @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.appView = appView;
    this.msgTv = msgTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_float_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatNotificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // On a null lookup the break leaves id at that child. For example, a layout missing both
    // msg_tv and title_tv reports msg_tv, because it is checked first.
    missingId: {
      id = R.id.app_view;
      View appView = ViewBindings.findChildViewById(rootView, id);
      if (appView == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // children resolved.
      return new LayoutFloatNotificationBinding((ConstraintLayout) rootView, appView, msgTv, timeTv,
          titleTv);
    }
    // Converts the id of the missing child into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
