/*
 * Binds the activity_call_out layout to typed, non-null references: the ConstraintLayout root and
 * twelve child views. Either inflate overload inflates the layout and hands the tree to bind,
 * which can also be called directly on a tree that already exists. bind finds each view by id and
 * passes them all to the private constructor. The object holds nothing but these final references,
 * so it is usable for as long as those views are.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class ActivityCallOutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox boardCb;

  @NonNull
  public final TextView boardTv;

  @NonNull
  public final View closeView;

  @NonNull
  public final TextView hideTv;

  @NonNull
  public final CheckBox hungCb;

  @NonNull
  public final TextView hungTv;

  @NonNull
  public final CheckBox mutCb;

  @NonNull
  public final TextView mutTv;

  @NonNull
  public final TextView phoneNumTv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView speedTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private, so bind is the one place instances are built, and its null checks are what back every
   * NonNull annotation on the fields.
   */
  private ActivityCallOutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox boardCb,
      @NonNull TextView boardTv, @NonNull View closeView, @NonNull TextView hideTv,
      @NonNull CheckBox hungCb, @NonNull TextView hungTv, @NonNull CheckBox mutCb,
      @NonNull TextView mutTv, @NonNull TextView phoneNumTv, @NonNull RecyclerView rv,
      @NonNull TextView speedTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.boardCb = boardCb;
    this.boardTv = boardTv;
    this.closeView = closeView;
    this.hideTv = hideTv;
    this.hungCb = hungCb;
    this.hungTv = hungTv;
    this.mutCb = mutCb;
    this.mutTv = mutTv;
    this.phoneNumTv = phoneNumTv;
    this.rv = rv;
    this.speedTv = speedTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params until the
    // caller attaches the view, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root rather than the parent, and
    // parent only supplies layout params. Attaching happens in the step below, where a true
    // attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_call_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallOutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. findChildViewById searches below the
      // root, not the root itself. Its result type is inferred from the variable, so a view of
      // another class under this id fails with ClassCastException.
      id = R.id.board_cb;
      CheckBox boardCb = ViewBindings.findChildViewById(rootView, id);
      if (boardCb == null) {
        break missingId;
      }

      id = R.id.board_tv;
      TextView boardTv = ViewBindings.findChildViewById(rootView, id);
      if (boardTv == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.hide_tv;
      TextView hideTv = ViewBindings.findChildViewById(rootView, id);
      if (hideTv == null) {
        break missingId;
      }

      id = R.id.hung_cb;
      CheckBox hungCb = ViewBindings.findChildViewById(rootView, id);
      if (hungCb == null) {
        break missingId;
      }

      id = R.id.hung_tv;
      TextView hungTv = ViewBindings.findChildViewById(rootView, id);
      if (hungTv == null) {
        break missingId;
      }

      id = R.id.mut_cb;
      CheckBox mutCb = ViewBindings.findChildViewById(rootView, id);
      if (mutCb == null) {
        break missingId;
      }

      id = R.id.mut_tv;
      TextView mutTv = ViewBindings.findChildViewById(rootView, id);
      if (mutTv == null) {
        break missingId;
      }

      id = R.id.phone_num_tv;
      TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumTv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.speed_tv;
      TextView speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      return new ActivityCallOutBinding((ConstraintLayout) rootView, boardCb, boardTv, closeView,
          hideTv, hungCb, hungTv, mutCb, mutTv, phoneNumTv, rv, speedTv, timeTv);
    }
    // Only reached through a break, so id holds the first missing view. For example, if board_cb
    // is found but board_tv is not, id is R.id.board_tv and the message names board_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
