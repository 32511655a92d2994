/*
 * Wraps an item_phone_address row, exposing an address view, a head image, three text views and
 * the ConstraintLayout root. Either inflate overload builds the tree from
 * R.layout.item_phone_address and sends it to bind. bind resolves the five children in order,
 * casts the root and constructs the binding. The first missing child stops the lookups, and its
 * resource name goes into a NullPointerException.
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

public final class ItemPhoneAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View addressView;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numTv;

  /**
   * Resolved from id num_tv2, separately from the view behind numTv.
   */
  @NonNull
  public final TextView numTv2;

  /**
   * Same instance as rootView, reachable through this public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemPhoneAddressBinding(@NonNull ConstraintLayout rootView, @NonNull View addressView,
      @NonNull ImageView headIv, @NonNull TextView nameTv, @NonNull TextView numTv,
      @NonNull TextView numTv2, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.headIv = headIv;
    this.nameTv = nameTv;
    this.numTv = numTv;
    this.numTv2 = numTv2;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row's layout params are left to whoever adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the addView below. That runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_phone_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The order of lookups decides which id is reported: a layout lacking both head_iv and num_tv2
    // reports head_iv.
    missingId: {
      id = R.id.address_view;
      View addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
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

      id = R.id.num_tv2;
      TextView numTv2 = ViewBindings.findChildViewById(rootView, id);
      if (numTv2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemPhoneAddressBinding((ConstraintLayout) rootView, addressView, headIv, nameTv,
          numTv, numTv2, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
