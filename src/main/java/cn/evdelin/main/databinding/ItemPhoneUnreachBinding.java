/*
 * Wraps an item_phone_unreach row, exposing an icon image, three text views and the
 * ConstraintLayout root. inflate builds the tree from R.layout.item_phone_unreach, and bind looks
 * up the children by id. bind stops at the first missing child with a NullPointerException that
 * names it. The root appears both as the private rootView behind getRoot and as the public root
 * field.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;

public final class ItemPhoneUnreachBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numTv;

  /**
   * Set from the same cast of rootView, so this field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView timeTv;

  private ItemPhoneUnreachBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconIv,
      @NonNull TextView nameTv, @NonNull TextView numTv, @NonNull ConstraintLayout root,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.numTv = numTv;
    this.root = root;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneUnreachBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneUnreachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here. The addView below attaches the row only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_phone_unreach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneUnreachBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id tracks the current lookup so the failure path after the block can report it.
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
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

      // The root cast sits between lookups, so a root of the wrong type throws ClassCastException
      // here even when time_tv is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      return new ItemPhoneUnreachBinding((ConstraintLayout) rootView, iconIv, nameTv, numTv, root,
          timeTv);
    }
    // Reaching here means some lookup returned null; getResourceName supplies its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
