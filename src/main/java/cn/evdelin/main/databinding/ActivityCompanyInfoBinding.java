/*
 * Binds the activity_company_info layout: a ConstraintLayout root holding a CommonTitle, four
 * TextViews and a plain View. The inflate overloads build the tree and hand it to bind, which
 * resolves the six children by id and creates the binding through the private constructor.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.CommonTitle;

public final class ActivityCompanyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final TextView companyTv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final View icon;

  @NonNull
  public final TextView phoneTv;

  /**
   * Only bind creates instances, and it does so after confirming each argument is non-null.
   */
  private ActivityCompanyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTv, @NonNull CommonTitle commonTitle, @NonNull TextView companyTv,
      @NonNull TextView emailTv, @NonNull View icon, @NonNull TextView phoneTv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.commonTitle = commonTitle;
    this.companyTv = companyTv;
    this.emailTv = emailTv;
    this.icon = icon;
    this.phoneTv = phoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params come later, from whatever the root is attached to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the returned view is this layout's root, which
    // bind requires; a true flag then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_company_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // Looks up children in field order, never the root itself. A null ends the block with id set
      // to the missing view, and a view of the wrong class under an id throws ClassCastException
      // at its assignment.
      id = R.id.address_tv;
      TextView addressTv = ViewBindings.findChildViewById(rootView, id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.company_tv;
      TextView companyTv = ViewBindings.findChildViewById(rootView, id);
      if (companyTv == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout.
      return new ActivityCompanyInfoBinding((ConstraintLayout) rootView, addressTv, commonTitle,
          companyTv, emailTv, icon, phoneTv);
    }
    // If address_tv and common_title are present but company_tv is absent, id is R.id.company_tv
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
