/*
 * Binds the activity_agreement_private layout to eight typed view fields plus its ConstraintLayout
 * root. inflate builds the view tree and passes its root to bind; bind can also be called alone on
 * a root inflated elsewhere. Each child is found by id before the private constructor runs, and an
 * absent child stops binding with an exception instead of yielding a partly filled object.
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

public final class ActivityAgreementPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout agreementLl;

  @NonNull
  public final TextView agreementTipTv;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final LinearLayout privateLl;

  @NonNull
  public final TextView privateTipTv;

  @NonNull
  public final View rightView4;

  @NonNull
  public final View rightView5;

  @NonNull
  public final View view1;

  /**
   * Arguments are stored in the order bind passes them; several share the type View or
   * LinearLayout, so swapping two would still compile but bind the wrong views.
   */
  private ActivityAgreementPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout agreementLl, @NonNull TextView agreementTipTv,
      @NonNull CommonTitle commonTitle, @NonNull LinearLayout privateLl,
      @NonNull TextView privateTipTv, @NonNull View rightView4, @NonNull View rightView5,
      @NonNull View view1) {
    this.rootView = rootView;
    this.agreementLl = agreementLl;
    this.agreementTipTv = agreementTipTv;
    this.commonTitle = commonTitle;
    this.privateLl = privateLl;
    this.privateTipTv = privateTipTv;
    this.rightView4 = rightView4;
    this.rightView5 = rightView5;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned binding's root has no parent until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_agreement_private, parent, false);
    // parent is dereferenced only here, so passing null with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementPrivateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view's
    // id, skipping the constructor and falling through to the throw.
    missingId: {
      id = R.id.agreement_ll;
      LinearLayout agreementLl = ViewBindings.findChildViewById(rootView, id);
      if (agreementLl == null) {
        break missingId;
      }

      id = R.id.agreement_tip_tv;
      TextView agreementTipTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTipTv == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.private_ll;
      LinearLayout privateLl = ViewBindings.findChildViewById(rootView, id);
      if (privateLl == null) {
        break missingId;
      }

      id = R.id.private_tip_tv;
      TextView privateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (privateTipTv == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id satisfies the lookup; the LinearLayout and
      // TextView lookups instead fail with ClassCastException if the XML uses an incompatible
      // class.
      id = R.id.right_view4;
      View rightView4 = ViewBindings.findChildViewById(rootView, id);
      if (rightView4 == null) {
        break missingId;
      }

      id = R.id.right_view5;
      View rightView5 = ViewBindings.findChildViewById(rootView, id);
      if (rightView5 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new ActivityAgreementPrivateBinding((ConstraintLayout) rootView, agreementLl,
          agreementTipTv, commonTitle, privateLl, privateTipTv, rightView4, rightView5, view1);
    }
    // If view1 is the missing one, the message ends with id/view1, with the resource package in
    // front.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
