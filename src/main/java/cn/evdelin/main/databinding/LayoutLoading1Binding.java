/*
 * Wraps the layout_loading1 layout in typed, final fields: both inflate overloads build the view
 * tree and pass its root to bind, which looks up five required children under a RelativeLayout
 * root. The children are an empty block, an error block with its text and retry views, and a
 * progress bar. A layout that lacks any of them fails at creation with a NullPointerException
 * naming the first id not found, so a returned binding never holds a null field.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class LayoutLoading1Binding implements ViewBinding {
  /**
   * Returned by getRoot, and bind casts the inflated root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat emptyLl;

  @NonNull
  public final LinearLayoutCompat errorLl;

  /**
   * Typed as a plain View, so text methods need a cast by the caller.
   */
  @NonNull
  public final View errorTv;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView retryTv;

  private LayoutLoading1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat emptyLl, @NonNull LinearLayoutCompat errorLl,
      @NonNull View errorTv, @NonNull ProgressBar loading, @NonNull TextView retryTv) {
    this.rootView = rootView;
    this.emptyLl = emptyLl;
    this.errorLl = errorLl;
    this.errorTv = errorTv;
    this.loading = loading;
    this.retryTv = retryTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoading1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoading1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent; a
    // non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_loading1, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoading1Binding bind(@NonNull View rootView) {
    // A missing child breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first gap: with error_ll and retry_tv both
    // absent, the message names only error_ll.
    missingId: {
      id = R.id.empty_ll;
      LinearLayoutCompat emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.error_ll;
      LinearLayoutCompat errorLl = ViewBindings.findChildViewById(rootView, id);
      if (errorLl == null) {
        break missingId;
      }

      id = R.id.error_tv;
      View errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.retry_tv;
      TextView retryTv = ViewBindings.findChildViewById(rootView, id);
      if (retryTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new LayoutLoading1Binding((RelativeLayout) rootView, emptyLl, errorLl, errorTv,
          loading, retryTv);
    }
    // getResourceName turns the integer id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
