/*
 * Binds the activity_codec layout: a CommonTitle and three groups of views named g711, g729 and
 * opus, each group made of a LinearLayout, a TextView and a plain View. inflate produces the tree
 * and passes it to bind. bind fetches the ten children by id before calling the private
 * constructor. No state is kept beyond the final references.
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

public final class ActivityCodecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final LinearLayout g711Ll;

  @NonNull
  public final TextView g711Tv;

  @NonNull
  public final View g711View;

  @NonNull
  public final LinearLayout g729Ll;

  @NonNull
  public final TextView g729Tv;

  @NonNull
  public final View g729View;

  @NonNull
  public final LinearLayout opusLl;

  @NonNull
  public final TextView opusTv;

  @NonNull
  public final View opusView;

  /**
   * Does no checks of its own; only bind calls it, after each lookup has come back non-null.
   */
  private ActivityCodecBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitle commonTitle, @NonNull LinearLayout g711Ll, @NonNull TextView g711Tv,
      @NonNull View g711View, @NonNull LinearLayout g729Ll, @NonNull TextView g729Tv,
      @NonNull View g729View, @NonNull LinearLayout opusLl, @NonNull TextView opusTv,
      @NonNull View opusView) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.g711Ll = g711Ll;
    this.g711Tv = g711Tv;
    this.g711View = g711View;
    this.g729Ll = g729Ll;
    this.g729Tv = g729Tv;
    this.g729View = g729View;
    this.opusLl = opusLl;
    this.opusTv = opusTv;
    this.opusView = opusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodecBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root's layout params to whatever later attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value equal to the layout root, which is what bind
    // expects; parent, when given, only shapes layout params.
    View root = inflater.inflate(R.layout.activity_codec, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException from this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodecBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView in field order, and the first null jumps
      // past the return with id naming that view.
      id = R.id.common_title;
      CommonTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.g711_ll;
      LinearLayout g711Ll = ViewBindings.findChildViewById(rootView, id);
      if (g711Ll == null) {
        break missingId;
      }

      id = R.id.g711_tv;
      TextView g711Tv = ViewBindings.findChildViewById(rootView, id);
      if (g711Tv == null) {
        break missingId;
      }

      id = R.id.g711_view;
      View g711View = ViewBindings.findChildViewById(rootView, id);
      if (g711View == null) {
        break missingId;
      }

      id = R.id.g729_ll;
      LinearLayout g729Ll = ViewBindings.findChildViewById(rootView, id);
      if (g729Ll == null) {
        break missingId;
      }

      id = R.id.g729_tv;
      TextView g729Tv = ViewBindings.findChildViewById(rootView, id);
      if (g729Tv == null) {
        break missingId;
      }

      id = R.id.g729_view;
      View g729View = ViewBindings.findChildViewById(rootView, id);
      if (g729View == null) {
        break missingId;
      }

      id = R.id.opus_ll;
      LinearLayout opusLl = ViewBindings.findChildViewById(rootView, id);
      if (opusLl == null) {
        break missingId;
      }

      id = R.id.opus_tv;
      TextView opusTv = ViewBindings.findChildViewById(rootView, id);
      if (opusTv == null) {
        break missingId;
      }

      id = R.id.opus_view;
      View opusView = ViewBindings.findChildViewById(rootView, id);
      if (opusView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so the layout root must be of that class or this
      // line throws ClassCastException.
      return new ActivityCodecBinding((ConstraintLayout) rootView, commonTitle, g711Ll, g711Tv,
          g711View, g729Ll, g729Tv, g729View, opusLl, opusTv, opusView);
    }
    // For example, if every view up to g729_tv exists but g729_view does not, id ends as
    // R.id.g729_view and the exception text ends with g729_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
