/*
 * Inflates activity_origination and binds seven of its child views, among them two RecyclerViews,
 * a SmartRefreshLayout and a nested ConstraintLayout, to public final fields. The two inflate
 * overloads funnel into bind, which alone constructs an instance and so guarantees every field is
 * non-null. A view missing from the layout surfaces as a NullPointerException naming the first
 * absent id in bind's lookup order.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.LoadingProgress;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityOriginationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backFl;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final View line;

  @NonNull
  public final LoadingProgress progress;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView titleRv;

  @NonNull
  public final ConstraintLayout topFl;

  /**
   * Stores views already checked by bind and does no checks of its own, so it must stay private to
   * keep the non-null guarantee.
   */
  private ActivityOriginationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backFl, @NonNull RecyclerView contentRv, @NonNull View line,
      @NonNull LoadingProgress progress, @NonNull SmartRefreshLayout srl,
      @NonNull RecyclerView titleRv, @NonNull ConstraintLayout topFl) {
    this.rootView = rootView;
    this.backFl = backFl;
    this.contentRv = contentRv;
    this.line = line;
    this.progress = progress;
    this.srl = srl;
    this.titleRv = titleRv;
    this.topFl = topFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOriginationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params but never attached by the inflater;
   * attaching is a separate addView when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityOriginationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_origination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run back_fl, content_rv, line, progress, srl, title_rv, top_fl; with id set before
   * each, a null from srl breaks out with id equal to R.id.srl, so the message names srl even if
   * later views are also absent.
   */
  @NonNull
  public static ActivityOriginationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_fl;
      FrameLayout backFl = ViewBindings.findChildViewById(rootView, id);
      if (backFl == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progress;
      LoadingProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.title_rv;
      RecyclerView titleRv = ViewBindings.findChildViewById(rootView, id);
      if (titleRv == null) {
        break missingId;
      }

      id = R.id.top_fl;
      // top_fl is a ConstraintLayout found among the children, distinct from the root that getRoot
      // returns.
      ConstraintLayout topFl = ViewBindings.findChildViewById(rootView, id);
      if (topFl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a
      // ConstraintLayout, even after all seven children were found.
      return new ActivityOriginationBinding((ConstraintLayout) rootView, backFl, contentRv, line,
          progress, srl, titleRv, topFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
