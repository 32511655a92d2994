/*
 * Binds the 15 child views of the activity_modify_pwd layout to final fields, including the
 * project's CommonTitle and LoadingProgress widgets. inflate hands the inflated root to bind. bind
 * looks up each id in the order shown and calls the private constructor only once all are present.
 * The first id that cannot be found ends the lookups and is reported by resource name in a
 * NullPointerException, so every field of a returned binding is non-null.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.CommonTitle;
import cn.evdelin.main.widget.LoadingProgress;

public final class ActivityModifyPwdBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the given root to ConstraintLayout, so the layout's
   * outermost view must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText areaEt;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  /**
   * The assignment in bind casts the found view to CommonTitle. A view of a different class under
   * R.id.common_title fails with a ClassCastException, not a missing-view error.
   */
  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final EditText firstPwdEt;

  @NonNull
  public final TextView firstPwdTv;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final LoadingProgress progress;

  @NonNull
  public final TextView pwdTv;

  @NonNull
  public final EditText secondPwdEt;

  @NonNull
  public final TextView secondPwdTv;

  @NonNull
  public final TextView sendCodeTv;

  /**
   * Reached only from bind, after every argument was checked non-null. It stores the references
   * and validates nothing itself.
   */
  private ActivityModifyPwdBinding(@NonNull ConstraintLayout rootView, @NonNull EditText areaEt,
      @NonNull TextView areaTv, @NonNull EditText codeEt, @NonNull LinearLayout codeLl,
      @NonNull CommonTitle commonTitle, @NonNull EditText firstPwdEt, @NonNull TextView firstPwdTv,
      @NonNull TextView loginBtn, @NonNull TextView nameTv, @NonNull EditText phoneEt,
      @NonNull LoadingProgress progress, @NonNull TextView pwdTv, @NonNull EditText secondPwdEt,
      @NonNull TextView secondPwdTv, @NonNull TextView sendCodeTv) {
    this.rootView = rootView;
    this.areaEt = areaEt;
    this.areaTv = areaTv;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.commonTitle = commonTitle;
    this.firstPwdEt = firstPwdEt;
    this.firstPwdTv = firstPwdTv;
    this.loginBtn = loginBtn;
    this.nameTv = nameTv;
    this.phoneEt = phoneEt;
    this.progress = progress;
    this.pwdTv = pwdTv;
    this.secondPwdEt = secondPwdEt;
    this.secondPwdTv = secondPwdTv;
    this.sendCodeTv = sendCodeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached. The root's layout_ attributes have no
   * container to apply to until the caller adds getRoot somewhere.
   */
  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent, which is what bind must
    // receive. A non-null parent still provides LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_modify_pwd, parent, false);
    // When true, parent must not be null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPwdBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is used for the error message.
    int id;
    // Several ids here, such as area_et and login_btn, also appear in activity_login, but lookups
    // only search under rootView, so the two layouts do not clash. If code_et is present but
    // code_ll is not, id equals R.id.code_ll at the break, and common_title onward are never
    // searched.
    missingId: {
      id = R.id.area_et;
      EditText areaEt = ViewBindings.findChildViewById(rootView, id);
      if (areaEt == null) {
        break missingId;
      }

      id = R.id.area_tv;
      TextView areaTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTv == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.code_ll;
      LinearLayout codeLl = ViewBindings.findChildViewById(rootView, id);
      if (codeLl == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.first_pwd_et;
      EditText firstPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (firstPwdEt == null) {
        break missingId;
      }

      id = R.id.first_pwd_tv;
      TextView firstPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (firstPwdTv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.progress;
      LoadingProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.pwd_tv;
      TextView pwdTv = ViewBindings.findChildViewById(rootView, id);
      if (pwdTv == null) {
        break missingId;
      }

      id = R.id.second_pwd_et;
      EditText secondPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (secondPwdEt == null) {
        break missingId;
      }

      id = R.id.second_pwd_tv;
      TextView secondPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (secondPwdTv == null) {
        break missingId;
      }

      id = R.id.send_code_tv;
      TextView sendCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeTv == null) {
        break missingId;
      }

      // Runs only after all 15 lookups succeed. The cast is where a root of the wrong type fails.
      return new ActivityModifyPwdBinding((ConstraintLayout) rootView, areaEt, areaTv, codeEt,
          codeLl, commonTitle, firstPwdEt, firstPwdTv, loginBtn, nameTv, phoneEt, progress, pwdTv,
          secondPwdEt, secondPwdTv, sendCodeTv);
    }
    // Converts the failing integer id into its full resource name so the message points at the
    // missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
