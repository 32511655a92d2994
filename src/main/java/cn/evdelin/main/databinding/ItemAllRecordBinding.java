/*
 * Wraps one inflated item_all_record row so callers reach its ten child views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the tree from
 * R.layout.item_all_record and hands it to bind. bind resolves each required child by id, casts
 * the root to ConstraintLayout and passes all of them to the private constructor. bind can also be
 * called on its own with a view inflated elsewhere.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class ItemAllRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final FrameLayout playFl;

  @NonNull
  public final View playView;

  /**
   * Holds the very same instance as rootView, since bind casts rootView itself to fill it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView timeTv;

  private ItemAllRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView durationTv,
      @NonNull ImageView iconIv, @NonNull View line1, @NonNull View line2,
      @NonNull TextView nameTv, @NonNull TextView numTv, @NonNull FrameLayout playFl,
      @NonNull View playView, @NonNull ConstraintLayout root, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.durationTv = durationTv;
    this.iconIv = iconIv;
    this.line1 = line1;
    this.line2 = line2;
    this.nameTv = nameTv;
    this.numTv = numTv;
    this.playFl = playFl;
    this.playView = playView;
    this.root = root;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below attaches the row only when asked, while a
    // non-null parent still supplies layout params. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_all_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllRecordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first, so on a null result the break leaves id naming the first missing
    // child. For example, a layout without time_tv reaches the throw with id set to R.id.time_tv.
    missingId: {
      id = R.id.duration_tv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.play_fl;
      FrameLayout playFl = ViewBindings.findChildViewById(rootView, id);
      if (playFl == null) {
        break missingId;
      }

      id = R.id.play_view;
      View playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout. No lookup is needed
      // because this view is the root itself.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      return new ItemAllRecordBinding((ConstraintLayout) rootView, durationTv, iconIv, line1, line2,
          nameTv, numTv, playFl, playView, root, timeTv);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
