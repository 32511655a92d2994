/*
 * Binds the transport-type screen. inflate builds R.layout.activity_transport_type, and bind
 * fetches seven children by id: the title, g729Tv, and the tcp and udp rows with their views. It
 * then hands them to the private constructor. Lookups run in a fixed order, and the first absent
 * id ends the call with a NullPointerException naming it. Otherwise getRoot returns the
 * ConstraintLayout root.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.CommonTitle;

public final class ActivityTransportTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final TextView g729Tv;

  @NonNull
  public final LinearLayout tcpLl;

  @NonNull
  public final View tcpView;

  @NonNull
  public final LinearLayout udpLl;

  @NonNull
  public final TextView udpTv;

  @NonNull
  public final View udpView;

  /**
   * Called only from bind once every child has been found, so none of these fields ends up null.
   */
  private ActivityTransportTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitle commonTitle, @NonNull TextView g729Tv, @NonNull LinearLayout tcpLl,
      @NonNull View tcpView, @NonNull LinearLayout udpLl, @NonNull TextView udpTv,
      @NonNull View udpView) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.g729Tv = g729Tv;
    this.tcpLl = tcpLl;
    this.tcpView = tcpView;
    this.udpLl = udpLl;
    this.udpTv = udpTv;
    this.udpView = udpView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with no attach gives a free-standing tree that the caller positions
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_transport_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransportTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    // Worked case: if tcp_view is missing, the two lookups after it never run, id keeps
    // R.id.tcp_view, and the message names that id.
    missingId: {
      id = R.id.common_title;
      CommonTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.g729_tv;
      TextView g729Tv = ViewBindings.findChildViewById(rootView, id);
      if (g729Tv == null) {
        break missingId;
      }

      id = R.id.tcp_ll;
      // A child with this id that is not a LinearLayout fails the implicit cast with
      // ClassCastException rather than taking the missing-id path.
      LinearLayout tcpLl = ViewBindings.findChildViewById(rootView, id);
      if (tcpLl == null) {
        break missingId;
      }

      id = R.id.tcp_view;
      View tcpView = ViewBindings.findChildViewById(rootView, id);
      if (tcpView == null) {
        break missingId;
      }

      id = R.id.udp_ll;
      LinearLayout udpLl = ViewBindings.findChildViewById(rootView, id);
      if (udpLl == null) {
        break missingId;
      }

      id = R.id.udp_tv;
      TextView udpTv = ViewBindings.findChildViewById(rootView, id);
      if (udpTv == null) {
        break missingId;
      }

      id = R.id.udp_view;
      View udpView = ViewBindings.findChildViewById(rootView, id);
      if (udpView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; anything else fails
      // here after all lookups have passed.
      return new ActivityTransportTypeBinding((ConstraintLayout) rootView, commonTitle, g729Tv,
          tcpLl, tcpView, udpLl, udpTv, udpView);
    }
    // The resource name makes the failure readable without looking up the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
