/*
 * Wraps an item_call_num layout whose root is itself the LinearLayoutCompat exposed as numTv, so
 * there are no child lookups. inflate builds the tree and bind casts the root, which must be a
 * LinearLayoutCompat or a ClassCastException follows.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.evdelin.main.R;

import java.util.Objects;

public final class ItemCallNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same instance as the private root view, not a child of it.
   */
  @NonNull
  public final LinearLayoutCompat numTv;

  private ItemCallNumBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat numTv) {
    this.rootView = rootView;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_call_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallNumBinding bind(@NonNull View rootView) {
    // A null rootView fails here, before the cast, with a NullPointerException whose message is
    // "rootView".
    Objects.requireNonNull(rootView, "rootView");
    LinearLayoutCompat numTv = (LinearLayoutCompat) rootView;

    return new ItemCallNumBinding((LinearLayoutCompat) rootView, numTv);
  }
}
