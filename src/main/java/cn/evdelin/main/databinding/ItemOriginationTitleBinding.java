/*
 * Wraps an item_origination_title header, exposing two text views over a ConstraintLayout root.
 * inflate builds the tree and hands it to bind, which finds both children by id, casts the root
 * and passes them to the private constructor. A missing child ends in a NullPointerException that
 * names it.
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

public final class ItemOriginationTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns this from a TextView lookup, so the arrow_view child must be a TextView or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView arrowView;

  @NonNull
  public final TextView nameTv;

  private ItemOriginationTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrowView, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOriginationTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOriginationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_origination_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOriginationTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run arrow_view, then name_tv. If both are absent, only arrow_view is reported,
    // because the first null breaks out.
    missingId: {
      id = R.id.arrow_view;
      TextView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The root is cast only after both children resolve, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new ItemOriginationTitleBinding((ConstraintLayout) rootView, arrowView, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
