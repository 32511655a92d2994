/*
 * Binds the activity_common_web_view layout, whose root is a RelativeLayout, to its CommonTitle,
 * LoadingProgress and WebView children. inflate creates the tree, and bind looks up all three by
 * id before the private constructor stores them.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.CommonTitle;
import cn.evdelin.main.widget.LoadingProgress;

public final class ActivityCommonWebViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTitle commonTitle;

  @NonNull
  public final LoadingProgress loadingView;

  @NonNull
  public final WebView webContent;

  private ActivityCommonWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTitle commonTitle, @NonNull LoadingProgress loadingView,
      @NonNull WebView webContent) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.loadingView = loadingView;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view, so root is the RelativeLayout from the layout.
    // Attaching, which needs a non-null parent, is done afterwards.
    View root = inflater.inflate(R.layout.activity_common_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported.
    int id;
    missingId: {
      // Three lookups in field order; the first null leaves id pointing at that view and skips the
      // constructor.
      id = R.id.common_title;
      CommonTitle commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingProgress loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ActivityCommonWebViewBinding((RelativeLayout) rootView, commonTitle, loadingView,
          webContent);
    }
    // Resolves the missing id to its resource name; for example, a missing web_content yields a
    // message ending in web_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
