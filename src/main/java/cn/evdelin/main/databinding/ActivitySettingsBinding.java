/*
 * Binds the settings screen layout to typed view fields. inflate builds the tree from
 * R.layout.activity_settings and hands its root to bind. bind looks up fifteen child views by id
 * in a fixed order and passes them, with the root, to the private constructor. Every field is
 * final and set once, so a binding always refers to the tree it was built from. If any child is
 * missing, construction stops with a NullPointerException that names the first absent id.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.CommonTitle;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the passed view to ConstraintLayout,
   * so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout agreementPrivateLl;

  @NonNull
  public final TextView agreementPrivateTipTv;

  @NonNull
  public final RelativeLayout callTypeLl;

  @NonNull
  public final TextView callTypeTipTv;

  @NonNull
  public final TextView callTypeTv;

  @NonNull
  public final RelativeLayout codeLl;

  @NonNull
  public final TextView codeTipTv;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final MaterialCheckBox iceCb;

  @NonNull
  public final LinearLayout iceLl;

  @NonNull
  public final TextView iceTipTv;

  @NonNull
  public final View rightView1;

  @NonNull
  public final View rightView2;

  @NonNull
  public final View rightView4;

  /**
   * Only bind calls this, and it calls it only after every lookup has succeeded. Arguments are
   * stored exactly as given, with no further checks.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout agreementPrivateLl, @NonNull TextView agreementPrivateTipTv,
      @NonNull RelativeLayout callTypeLl, @NonNull TextView callTypeTipTv,
      @NonNull TextView callTypeTv, @NonNull RelativeLayout codeLl,
      @NonNull TextView codeTipTv, @NonNull TextView codeTv, @NonNull CommonTitle commonTitle,
      @NonNull MaterialCheckBox iceCb, @NonNull LinearLayout iceLl, @NonNull TextView iceTipTv,
      @NonNull View rightView1, @NonNull View rightView2, @NonNull View rightView4) {
    this.rootView = rootView;
    this.agreementPrivateLl = agreementPrivateLl;
    this.agreementPrivateTipTv = agreementPrivateTipTv;
    this.callTypeLl = callTypeLl;
    this.callTypeTipTv = callTypeTipTv;
    this.callTypeTv = callTypeTv;
    this.codeLl = codeLl;
    this.codeTipTv = codeTipTv;
    this.codeTv = codeTv;
    this.commonTitle = commonTitle;
    this.iceCb = iceCb;
    this.iceLl = iceLl;
    this.iceTipTv = iceTipTv;
    this.rightView1 = rightView1;
    this.rightView2 = rightView2;
    this.rightView4 = rightView4;
  }

  /**
   * Satisfies ViewBinding, so callers can hand the whole tree to setContentView or a parent
   * without knowing the concrete layout class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // unattached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching layout parameters; attaching happens
    // separately below. This means parent must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned fields are the same views that now sit inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    // Worked case: if ice_cb is absent, id still holds R.id.ice_cb when the break fires. The nine
    // views already found are discarded, and the exception message carries that resource's name.
    missingId: {
      id = R.id.agreement_private_ll;
      // findChildViewById searches below rootView. A view that has the id but a different class
      // fails the implicit cast with ClassCastException and never reaches the missing-id path.
      RelativeLayout agreementPrivateLl = ViewBindings.findChildViewById(rootView, id);
      if (agreementPrivateLl == null) {
        break missingId;
      }

      id = R.id.agreement_private_tip_tv;
      TextView agreementPrivateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementPrivateTipTv == null) {
        break missingId;
      }

      id = R.id.call_type_ll;
      RelativeLayout callTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (callTypeLl == null) {
        break missingId;
      }

      id = R.id.call_type_tip_tv;
      TextView callTypeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (callTypeTipTv == null) {
        break missingId;
      }

      id = R.id.call_type_tv;
      TextView callTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (callTypeTv == null) {
        break missingId;
      }

      id = R.id.code_ll;
      RelativeLayout codeLl = ViewBindings.findChildViewById(rootView, id);
      if (codeLl == null) {
        break missingId;
      }

      id = R.id.code_tip_tv;
      TextView codeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTipTv == null) {
        break missingId;
      }

      id = R.id.code_tv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.ice_cb;
      MaterialCheckBox iceCb = ViewBindings.findChildViewById(rootView, id);
      if (iceCb == null) {
        break missingId;
      }

      id = R.id.ice_ll;
      LinearLayout iceLl = ViewBindings.findChildViewById(rootView, id);
      if (iceLl == null) {
        break missingId;
      }

      id = R.id.ice_tip_tv;
      TextView iceTipTv = ViewBindings.findChildViewById(rootView, id);
      if (iceTipTv == null) {
        break missingId;
      }

      id = R.id.right_view1;
      View rightView1 = ViewBindings.findChildViewById(rootView, id);
      if (rightView1 == null) {
        break missingId;
      }

      id = R.id.right_view2;
      View rightView2 = ViewBindings.findChildViewById(rootView, id);
      if (rightView2 == null) {
        break missingId;
      }

      id = R.id.right_view4;
      View rightView4 = ViewBindings.findChildViewById(rootView, id);
      if (rightView4 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups return non-null.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, agreementPrivateLl,
          agreementPrivateTipTv, callTypeLl, callTypeTipTv, callTypeTv, codeLl, codeTipTv, codeTv,
          commonTitle, iceCb, iceLl, iceTipTv, rightView1, rightView2, rightView4);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // failure points at the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
