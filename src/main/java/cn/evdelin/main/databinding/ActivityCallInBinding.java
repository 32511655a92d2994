/*
 * Binds the activity_call_in layout to seventeen typed child views plus its ConstraintLayout root,
 * among them three CheckBox fields, a nested ConstraintLayout and a RecyclerView. inflate creates
 * the tree and forwards the root to bind; bind resolves every child by id in a fixed order and
 * only then calls the private constructor. Callers therefore get either a binding with every field
 * set or an exception naming the first missing id.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class ActivityCallInBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same instance every time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All fields are final and set once in the constructor; the binding holds no other state.
   */
  @NonNull
  public final AppCompatTextView acceptTv;

  @NonNull
  public final CheckBox boardCb;

  @NonNull
  public final TextView boardTv;

  @NonNull
  public final View callView;

  @NonNull
  public final View closeView;

  @NonNull
  public final AppCompatTextView declineTv;

  @NonNull
  public final View declineView;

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
  public final ConstraintLayout preCallCl;

  @NonNull
  public final TextView prePhoneNumTv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView timeTv;

  /**
   * Parameter order must match the call in bind: most parameters share the types TextView or View,
   * so a transposed pair compiles silently and wires the wrong widget.
   */
  private ActivityCallInBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView acceptTv, @NonNull CheckBox boardCb, @NonNull TextView boardTv,
      @NonNull View callView, @NonNull View closeView, @NonNull AppCompatTextView declineTv,
      @NonNull View declineView, @NonNull TextView hideTv, @NonNull CheckBox hungCb,
      @NonNull TextView hungTv, @NonNull CheckBox mutCb, @NonNull TextView mutTv,
      @NonNull TextView phoneNumTv, @NonNull ConstraintLayout preCallCl,
      @NonNull TextView prePhoneNumTv, @NonNull RecyclerView rv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.acceptTv = acceptTv;
    this.boardCb = boardCb;
    this.boardTv = boardTv;
    this.callView = callView;
    this.closeView = closeView;
    this.declineTv = declineTv;
    this.declineView = declineView;
    this.hideTv = hideTv;
    this.hungCb = hungCb;
    this.hungTv = hungTv;
    this.mutCb = mutCb;
    this.mutTv = mutTv;
    this.phoneNumTv = phoneNumTv;
    this.preCallCl = preCallCl;
    this.prePhoneNumTv = prePhoneNumTv;
    this.rv = rv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallInBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller decides where it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, only used for the explicit addView below,
    // so the binding's root is the inflated layout itself rather than parent.
    View root = inflater.inflate(R.layout.activity_call_in, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallInBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the last id tried.
    int id;
    // Seventeen lookups follow; the first null result breaks out, and the views after it are not
    // searched.
    missingId: {
      id = R.id.accept_tv;
      AppCompatTextView acceptTv = ViewBindings.findChildViewById(rootView, id);
      if (acceptTv == null) {
        break missingId;
      }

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

      id = R.id.call_view;
      View callView = ViewBindings.findChildViewById(rootView, id);
      if (callView == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.decline_tv;
      AppCompatTextView declineTv = ViewBindings.findChildViewById(rootView, id);
      if (declineTv == null) {
        break missingId;
      }

      id = R.id.decline_view;
      View declineView = ViewBindings.findChildViewById(rootView, id);
      if (declineView == null) {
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

      id = R.id.pre_call_cl;
      // preCallCl is a second ConstraintLayout under the root, looked up by id; the root itself is
      // not looked up and is cast directly in the return below.
      ConstraintLayout preCallCl = ViewBindings.findChildViewById(rootView, id);
      if (preCallCl == null) {
        break missingId;
      }

      id = R.id.pre_phone_num_tv;
      TextView prePhoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (prePhoneNumTv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Reached only when none of the seventeen lookups returned null; casting rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityCallInBinding((ConstraintLayout) rootView, acceptTv, boardCb, boardTv,
          callView, closeView, declineTv, declineView, hideTv, hungCb, hungTv, mutCb, mutTv,
          phoneNumTv, preCallCl, prePhoneNumTv, rv, timeTv);
    }
    // Turns the failing id into its resource name, e.g. a missing time_tv ends the message with
    // id/time_tv, and throws NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
