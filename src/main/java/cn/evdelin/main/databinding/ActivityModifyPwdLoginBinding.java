/*
 * Turns the activity_modify_pwd_login layout into a holder of seventeen typed child views, so
 * callers use public final fields instead of repeated lookups. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so an instance exists only when every
 * view was found. bind resolves ids in a fixed order and stops at the first absent one, throwing
 * with that id's resource name. getRoot returns the root that bind received, already cast to
 * ConstraintLayout.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.LoadingProgress;

public final class ActivityModifyPwdLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText areaEt;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final FrameLayout backFl;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final EditText firstPwdEt;

  @NonNull
  public final TextView firstPwdTv;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final View loginIcon;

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

  @NonNull
  public final View topBg;

  private ActivityModifyPwdLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText areaEt, @NonNull TextView areaTv, @NonNull FrameLayout backFl,
      @NonNull EditText codeEt, @NonNull LinearLayout codeLl, @NonNull EditText firstPwdEt,
      @NonNull TextView firstPwdTv, @NonNull TextView loginBtn, @NonNull View loginIcon,
      @NonNull TextView nameTv, @NonNull EditText phoneEt, @NonNull LoadingProgress progress,
      @NonNull TextView pwdTv, @NonNull EditText secondPwdEt, @NonNull TextView secondPwdTv,
      @NonNull TextView sendCodeTv, @NonNull View topBg) {
    this.rootView = rootView;
    this.areaEt = areaEt;
    this.areaTv = areaTv;
    this.backFl = backFl;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.firstPwdEt = firstPwdEt;
    this.firstPwdTv = firstPwdTv;
    this.loginBtn = loginBtn;
    this.loginIcon = loginIcon;
    this.nameTv = nameTv;
    this.phoneEt = phoneEt;
    this.progress = progress;
    this.pwdTv = pwdTv;
    this.secondPwdEt = secondPwdEt;
    this.secondPwdTv = secondPwdTv;
    this.sendCodeTv = sendCodeTv;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, so layout_ attributes on the layout's root are not
   * applied as layout params, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityModifyPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; parent is passed only so the root gets layout
   * params built from it, and attaching is done by hand. When attachToParent is true, parent must
   * be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityModifyPwdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_pwd_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a view is missing the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  /**
   * Assigning id before each lookup means a break out of the labelled block leaves id holding the
   * absent view's id. The first miss in order decides the message: if code_ll and top_bg were both
   * absent, the break happens at code_ll with id equal to R.id.code_ll, and top_bg is never
   * checked.
   */
  @NonNull
  public static ActivityModifyPwdLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.area_et;
      // findChildViewById returns null when the id is not found among the root's descendants, and
      // also when rootView is not a ViewGroup, which then reports area_et as missing.
      EditText areaEt = ViewBindings.findChildViewById(rootView, id);
      if (areaEt == null) {
        break missingId;
      }

      id = R.id.area_tv;
      TextView areaTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTv == null) {
        break missingId;
      }

      id = R.id.back_fl;
      FrameLayout backFl = ViewBindings.findChildViewById(rootView, id);
      if (backFl == null) {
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

      id = R.id.login_icon;
      View loginIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginIcon == null) {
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

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; a root that is not a ConstraintLayout fails here
      // with ClassCastException instead of the missing-view message.
      return new ActivityModifyPwdLoginBinding((ConstraintLayout) rootView, areaEt, areaTv, backFl,
          codeEt, codeLl, firstPwdEt, firstPwdTv, loginBtn, loginIcon, nameTv, phoneEt, progress,
          pwdTv, secondPwdEt, secondPwdTv, sendCodeTv, topBg);
    }
    // getResourceName yields the package:type/entry form of the id for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
