/*
 * Wraps an item_origination row, giving typed access to two plain views, two text views and the
 * RelativeLayout root. inflate builds the tree from R.layout.item_origination and passes it to
 * bind. bind looks up the four children by id in a fixed order and throws on the first one
 * missing, naming its resource. The root is stored twice: privately as rootView for getRoot and
 * publicly as oriLl.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class ItemOriginationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View iconView;

  @NonNull
  public final View moreView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numTv;

  /**
   * Same object as rootView; bind casts the root to fill it rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout oriLl;

  private ItemOriginationBinding(@NonNull RelativeLayout rootView, @NonNull View iconView,
      @NonNull View moreView, @NonNull TextView nameTv, @NonNull TextView numTv,
      @NonNull RelativeLayout oriLl) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.moreView = moreView;
    this.nameTv = nameTv;
    this.numTv = numTv;
    this.oriLl = oriLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOriginationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOriginationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. The row joins it below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_origination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOriginationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id of the child
    // that was null.
    missingId: {
      id = R.id.icon_view;
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.more_view;
      View moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all four
      // children were found.
      RelativeLayout oriLl = (RelativeLayout) rootView;

      return new ItemOriginationBinding((RelativeLayout) rootView, iconView, moreView, nameTv,
          numTv, oriLl);
    }
    // getResourceName turns the id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
