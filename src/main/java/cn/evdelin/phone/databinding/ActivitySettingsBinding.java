/*
 * Binds the views of the settings screen layout to typed fields so callers reach them without
 * their own lookups. One inflate overload inflates the layout and hands the root to bind. bind
 * looks up every required child by id, in a fixed order, and builds the binding only if all of
 * them are found. The first child that cannot be found stops the lookup, and a
 * NullPointerException naming that view's resource is thrown, so a returned binding never holds a
 * null field.
 */
package cn.evdelin.phone.databinding;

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

import cn.evdelin.main.widget.CommonTitle;
import cn.evdelin.phone.R;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers cannot swap the root after binding.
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

  /**
   * These are typed as plain View, so any view class carrying these ids satisfies the lookup.
   */
  @NonNull
  public final View rightView1;

  @NonNull
  public final View rightView2;

  @NonNull
  public final View rightView4;

  /**
   * Only bind calls this, after it has checked every lookup, which is why each field can be marked
   * non-null.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout agreementPrivateLl, @NonNull TextView agreementPrivateTipTv,
      @NonNull RelativeLayout callTypeLl, @NonNull TextView callTypeTipTv,
      @NonNull TextView callTypeTv, @NonNull RelativeLayout codeLl, @NonNull TextView codeTipTv,
      @NonNull TextView codeTv, @NonNull CommonTitle commonTitle, @NonNull MaterialCheckBox iceCb,
      @NonNull LinearLayout iceLl, @NonNull TextView iceTipTv, @NonNull View rightView1,
      @NonNull View rightView2, @NonNull View rightView4) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_* attributes from the layout file are not
   * resolved against any container until the caller attaches the view.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the root is added by hand afterwards. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root even when it has also been added to the parent.
    return bind(root);
  }

  /**
   * Works on any view that contains these ids, such as a root inflated earlier by other means. The
   * lookups run in the order the fields are declared, so when several views cannot be found, the
   * error names the earliest one.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id of the view
    // that was not found, so the code after the block can report that exact view.
    missingId: {
      id = R.id.agreement_private_ll;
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

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here, after every child lookup has already succeeded.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, agreementPrivateLl,
          agreementPrivateTipTv, callTypeLl, callTypeTipTv, callTypeTv, codeLl, codeTipTv, codeTv,
          commonTitle, iceCb, iceLl, iceTipTv, rightView1, rightView2, rightView4);
    }
    // getResourceName returns the full name as package:type/entry. For example, if ice_cb is the
    // first view not found, the message ends with a name of the form package:id/ice_cb rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
