/*
 * Inflates activity_send_code and binds eight child views, including a GjySerialnumberLayout and a
 * LoadingProgress, to public final fields alongside the ConstraintLayout root. Either inflate
 * overload hands the inflated root to bind; bind checks each id in turn and only then calls the
 * private constructor, so holders never carry null views. A missing id ends in a
 * NullPointerException carrying that id's resource name.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.GjySerialnumberLayout;
import cn.evdelin.main.widget.LoadingProgress;

public final class ActivitySendCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backFl;

  @NonNull
  public final GjySerialnumberLayout codeInput;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final LoadingProgress progress;

  @NonNull
  public final TextView sendTv;

  @NonNull
  public final TextView timeLeftTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, passing views in field order; a new view needs a field, a parameter here
   * and a lookup in bind.
   */
  private ActivitySendCodeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout backFl,
      @NonNull GjySerialnumberLayout codeInput, @NonNull TextView loginBtn,
      @NonNull LoadingProgress progress, @NonNull TextView sendTv, @NonNull TextView timeLeftTv,
      @NonNull TextView tipsTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backFl = backFl;
    this.codeInput = codeInput;
    this.loginBtn = loginBtn;
    this.progress = progress;
    this.sendTv = sendTv;
    this.timeLeftTv = timeLeftTv;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivitySendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent before bind runs, so a bind failure
   * still leaves it attached; parent must then be non-null.
   */
  @NonNull
  public static ActivitySendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is back_fl, code_input, login_btn, progress, send_tv, time_left_tv, tips_tv,
   * title_tv; id is overwritten before each lookup, so a missing time_left_tv leaves id at
   * R.id.time_left_tv and tips_tv and title_tv are not searched.
   */
  @NonNull
  public static ActivitySendCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_fl;
      FrameLayout backFl = ViewBindings.findChildViewById(rootView, id);
      if (backFl == null) {
        break missingId;
      }

      id = R.id.code_input;
      GjySerialnumberLayout codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.progress;
      LoadingProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.time_left_tv;
      TextView timeLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTv == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivitySendCodeBinding((ConstraintLayout) rootView, backFl, codeInput, loginBtn,
          progress, sendTv, timeLeftTv, tipsTv, titleTv);
    }
    // id still holds the value from the failed lookup; getResourceName turns it into a readable
    // name and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
