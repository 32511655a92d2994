/*
 * Binds the call-times tips layout, whose five children are all AppCompatTextViews: cancel,
 * confirm, message, one-confirm and title. inflate builds R.layout.fragment_call_times_tips, and
 * bind finds each child by id in that order before constructing the binding around the
 * ConstraintLayout root. Any absent child stops construction with a NullPointerException naming
 * the first missing id.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class FragmentCallTimesTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView confirmTv;

  @NonNull
  public final AppCompatTextView msgTv;

  @NonNull
  public final AppCompatTextView oneConfirmTv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Reached only from bind after all five text views are found, so no field is null.
   */
  private FragmentCallTimesTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView confirmTv,
      @NonNull AppCompatTextView msgTv, @NonNull AppCompatTextView oneConfirmTv,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.msgTv = msgTv;
    this.oneConfirmTv = oneConfirmTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallTimesTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unparented, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallTimesTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters here; when attachToParent is true, the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_call_times_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallTimesTipsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    // Worked case: if one_confirm_tv is absent, the three views before it are dropped. id holds
    // R.id.one_confirm_tv, and title_tv is never looked up.
    missingId: {
      id = R.id.cancel_tv;
      // A view under this id that is a plain TextView, not an AppCompatTextView, fails the
      // implicit cast instead of being reported missing.
      AppCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      AppCompatTextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      AppCompatTextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.one_confirm_tv;
      AppCompatTextView oneConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (oneConfirmTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All five lookups have passed; the root must still be a ConstraintLayout for this cast.
      return new FragmentCallTimesTipsBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          msgTv, oneConfirmTv, titleTv);
    }
    // The exception message names the first missing child's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
