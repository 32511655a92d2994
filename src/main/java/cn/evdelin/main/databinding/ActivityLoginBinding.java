/*
 * Binds the views of the activity_login layout to typed, final fields so callers reach them
 * without repeated lookups. inflate hands the inflated root to bind. bind looks up each child id
 * in a fixed order and passes the views to the private constructor only when every lookup
 * succeeds. A missing child stops the lookups at that id and raises a NullPointerException naming
 * the resource, so a half-filled binding is never returned.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.LoadingProgress;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed through getRoot. bind casts the given
   * root to ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching R.id. All are final and
   * were checked non-null before construction, so callers need no null checks.
   */
  @NonNull
  public final FrameLayout agreeFl;

  @NonNull
  public final View agreeView;

  @NonNull
  public final EditText areaEt;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final FrameLayout clearFl;

  @NonNull
  public final TextView codeLoginTv;

  @NonNull
  public final TextView forgetPwdTv;

  @NonNull
  public final FrameLayout hideFl;

  @NonNull
  public final ImageView hideView;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final View loginIcon;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final LinearLayoutCompat nameEtLl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView privateTv;

  /**
   * Declared as the project's LoadingProgress type, and the assignment in bind casts the found
   * view to it. A view of another class under R.id.progress therefore fails with a
   * ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final LoadingProgress progress;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final LinearLayoutCompat pwdEtLl;

  @NonNull
  public final TextView pwdTv;

  @NonNull
  public final FrameLayout saveFl;

  @NonNull
  public final TextView savePwdTv;

  @NonNull
  public final View saveView;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView versionTv;

  /**
   * Called only from bind, after all 24 children have been found. It stores references and
   * performs no checks of its own.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout agreeFl,
      @NonNull View agreeView, @NonNull EditText areaEt, @NonNull TextView areaTv,
      @NonNull FrameLayout clearFl, @NonNull TextView codeLoginTv, @NonNull TextView forgetPwdTv,
      @NonNull FrameLayout hideFl, @NonNull ImageView hideView, @NonNull TextView loginBtn,
      @NonNull View loginIcon, @NonNull EditText nameEt, @NonNull LinearLayoutCompat nameEtLl,
      @NonNull TextView nameTv, @NonNull TextView privateTv, @NonNull LoadingProgress progress,
      @NonNull EditText pwdEt, @NonNull LinearLayoutCompat pwdEtLl, @NonNull TextView pwdTv,
      @NonNull FrameLayout saveFl, @NonNull TextView savePwdTv, @NonNull View saveView,
      @NonNull View topBg, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.agreeFl = agreeFl;
    this.agreeView = agreeView;
    this.areaEt = areaEt;
    this.areaTv = areaTv;
    this.clearFl = clearFl;
    this.codeLoginTv = codeLoginTv;
    this.forgetPwdTv = forgetPwdTv;
    this.hideFl = hideFl;
    this.hideView = hideView;
    this.loginBtn = loginBtn;
    this.loginIcon = loginIcon;
    this.nameEt = nameEt;
    this.nameEtLl = nameEtLl;
    this.nameTv = nameTv;
    this.privateTv = privateTv;
    this.progress = progress;
    this.pwdEt = pwdEt;
    this.pwdEtLl = pwdEtLl;
    this.pwdTv = pwdTv;
    this.saveFl = saveFl;
    this.savePwdTv = savePwdTv;
    this.saveView = saveView;
    this.topBg = topBg;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and does not attach the result, so the root's layout_ attributes get
   * no container to apply to. The caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, which is what
    // bind needs. A non-null parent still supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view that is a ConstraintLayout and whose subtree holds all 24 ids, not only one
   * produced by inflate. Lookups search within rootView only, so the same ids in other layouts do
   * not interfere.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is used for the error message.
    int id;
    // If agree_fl is found but agree_view is not, the block exits with id equal to
    // R.id.agree_view. In that case none of the later ids are searched, and the message names only
    // the first miss in this order.
    missingId: {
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

      id = R.id.clear_fl;
      FrameLayout clearFl = ViewBindings.findChildViewById(rootView, id);
      if (clearFl == null) {
        break missingId;
      }

      id = R.id.code_login_tv;
      TextView codeLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (codeLoginTv == null) {
        break missingId;
      }

      id = R.id.forget_pwd_tv;
      TextView forgetPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdTv == null) {
        break missingId;
      }

      id = R.id.hide_fl;
      FrameLayout hideFl = ViewBindings.findChildViewById(rootView, id);
      if (hideFl == null) {
        break missingId;
      }

      id = R.id.hide_view;
      ImageView hideView = ViewBindings.findChildViewById(rootView, id);
      if (hideView == null) {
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

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.name_et_ll;
      LinearLayoutCompat nameEtLl = ViewBindings.findChildViewById(rootView, id);
      if (nameEtLl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.private_tv;
      TextView privateTv = ViewBindings.findChildViewById(rootView, id);
      if (privateTv == null) {
        break missingId;
      }

      id = R.id.progress;
      LoadingProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.pwd_et;
      EditText pwdEt = ViewBindings.findChildViewById(rootView, id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.pwd_et_ll;
      LinearLayoutCompat pwdEtLl = ViewBindings.findChildViewById(rootView, id);
      if (pwdEtLl == null) {
        break missingId;
      }

      id = R.id.pwd_tv;
      TextView pwdTv = ViewBindings.findChildViewById(rootView, id);
      if (pwdTv == null) {
        break missingId;
      }

      id = R.id.save_fl;
      FrameLayout saveFl = ViewBindings.findChildViewById(rootView, id);
      if (saveFl == null) {
        break missingId;
      }

      id = R.id.save_pwd_tv;
      TextView savePwdTv = ViewBindings.findChildViewById(rootView, id);
      if (savePwdTv == null) {
        break missingId;
      }

      id = R.id.save_view;
      View saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null. This cast is the single point where a
      // root that is not a ConstraintLayout fails.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreeFl, agreeView, areaEt,
          areaTv, clearFl, codeLoginTv, forgetPwdTv, hideFl, hideView, loginBtn, loginIcon, nameEt,
          nameEtLl, nameTv, privateTv, progress, pwdEt, pwdEtLl, pwdTv, saveFl, savePwdTv, saveView,
          topBg, versionTv);
    }
    // getResourceName turns the integer id into a full name of the form package:id/entry, so the
    // message identifies the missing entry in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
