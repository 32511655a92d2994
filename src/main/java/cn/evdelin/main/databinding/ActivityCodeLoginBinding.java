/*
 * Binds the activity_code_login layout to sixteen typed child views plus its ConstraintLayout
 * root, among them EditText, FrameLayout, LinearLayout and the widget package's LoadingProgress.
 * Layouts reach bind either through one of the inflate overloads or directly from a caller that
 * already has the tree. bind resolves every id and builds the object through the private
 * constructor. Every reference is final and set once, so the binding reflects the tree it was
 * built from and is not updated if views are later replaced.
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

public final class ActivityCodeLoginBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed as ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountLoginTv;

  @NonNull
  public final FrameLayout agreeFl;

  @NonNull
  public final View agreeView;

  @NonNull
  public final EditText areaEt;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final View loginIcon;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView privateTv;

  @NonNull
  public final LoadingProgress progress;

  @NonNull
  public final TextView pwdTv;

  @NonNull
  public final TextView sendCodeTv;

  @NonNull
  public final View topBg;

  /**
   * Reachable only from bind, after each argument has passed its null check.
   */
  private ActivityCodeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountLoginTv, @NonNull FrameLayout agreeFl, @NonNull View agreeView,
      @NonNull EditText areaEt, @NonNull TextView areaTv, @NonNull EditText codeEt,
      @NonNull LinearLayout codeLl, @NonNull TextView loginBtn, @NonNull View loginIcon,
      @NonNull TextView nameTv, @NonNull EditText phoneEt, @NonNull TextView privateTv,
      @NonNull LoadingProgress progress, @NonNull TextView pwdTv, @NonNull TextView sendCodeTv,
      @NonNull View topBg) {
    this.rootView = rootView;
    this.accountLoginTv = accountLoginTv;
    this.agreeFl = agreeFl;
    this.agreeView = agreeView;
    this.areaEt = areaEt;
    this.areaTv = areaTv;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.loginBtn = loginBtn;
    this.loginIcon = loginIcon;
    this.nameTv = nameTv;
    this.phoneEt = phoneEt;
    this.privateTv = privateTv;
    this.progress = progress;
    this.pwdTv = pwdTv;
    this.sendCodeTv = sendCodeTv;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, which suits handing getRoot to setContentView; without a
    // parent, the root's own layout attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: inflating with false returns the layout root itself, which
    // bind needs, while parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_code_login, parent, false);
    // When true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // The sixteen lookups follow the order of the fields; the first one that returns null breaks
      // out with id still set to it and skips the rest.
      id = R.id.account_login_tv;
      TextView accountLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginTv == null) {
        break missingId;
      }

      id = R.id.agree_fl;
      FrameLayout agreeFl = ViewBindings.findChildViewById(rootView, id);
      if (agreeFl == null) {
        break missingId;
      }

      id = R.id.agree_view;
      View agreeView = ViewBindings.findChildViewById(rootView, id);
      if (agreeView == null) {
        break missingId;
      }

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

      id = R.id.private_tv;
      TextView privateTv = ViewBindings.findChildViewById(rootView, id);
      if (privateTv == null) {
        break missingId;
      }

      id = R.id.progress;
      // The result type is inferred from the variable, so if the view under this id is not a
      // LoadingProgress, the assignment throws ClassCastException instead of breaking out.
      LoadingProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.pwd_tv;
      TextView pwdTv = ViewBindings.findChildViewById(rootView, id);
      if (pwdTv == null) {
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

      // The root is cast to ConstraintLayout; passing bind a root of any other class fails here
      // with ClassCastException even though every child was found.
      return new ActivityCodeLoginBinding((ConstraintLayout) rootView, accountLoginTv, agreeFl,
          agreeView, areaEt, areaTv, codeEt, codeLl, loginBtn, loginIcon, nameTv, phoneEt,
          privateTv, progress, pwdTv, sendCodeTv, topBg);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing
    // send_code_tv is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
