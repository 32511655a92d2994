/*
 * Binds the copy fragment layout. inflate builds R.layout.fragment_copy, and bind casts the root
 * to ConstraintLayout, then requires one child, titleTv. The root object is exposed twice, as
 * getRoot and as the public rootCl field. A missing title_tv ends the call with a
 * NullPointerException naming it.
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

public final class FragmentCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootCl;

  @NonNull
  public final TextView titleTv;

  /**
   * rootView and rootCl receive the same object from bind.
   */
  private FragmentCopyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootCl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.rootCl = rootCl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopyBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another class fails with ClassCastException
    // even when title_tv exists.
    ConstraintLayout root = (ConstraintLayout) rootView;

    int id;
    // Only one child is required, so the single break leaves id equal to R.id.title_tv for the
    // message.
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentCopyBinding((ConstraintLayout) rootView, root, titleTv);
    }
    // Resolves the missing id's resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
