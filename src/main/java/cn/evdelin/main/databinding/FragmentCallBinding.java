/*
 * Binds the call fragment layout. inflate builds R.layout.fragment_call, and bind resolves five
 * children: callView, a FrameLayout deleteView, the inputTv text view, a LoadingProgress and a
 * RecyclerView. It then wraps them with the ConstraintLayout root. Lookups stop at the first
 * missing id, which is reported by name in a NullPointerException.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.LoadingProgress;

public final class FragmentCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class under call_view satisfies the lookup.
   */
  @NonNull
  public final View callView;

  @NonNull
  public final FrameLayout deleteView;

  @NonNull
  public final TextView inputTv;

  @NonNull
  public final LoadingProgress progress;

  @NonNull
  public final RecyclerView rv;

  /**
   * Invoked only after bind has found every child, keeping each field non-null.
   */
  private FragmentCallBinding(@NonNull ConstraintLayout rootView, @NonNull View callView,
      @NonNull FrameLayout deleteView, @NonNull TextView inputTv,
      @NonNull LoadingProgress progress, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.callView = callView;
    this.deleteView = deleteView;
    this.inputTv = inputTv;
    this.progress = progress;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent only picks up its layout parameters; the manual attach follows, and
    // it needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    // Worked case: if input_tv is missing, callView and deleteView were found but are discarded.
    // id equals R.id.input_tv, and progress and rv are not searched.
    missingId: {
      id = R.id.call_view;
      View callView = ViewBindings.findChildViewById(rootView, id);
      if (callView == null) {
        break missingId;
      }

      id = R.id.delete_view;
      // A view with this id that is not a FrameLayout fails the implicit cast with
      // ClassCastException.
      FrameLayout deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.input_tv;
      TextView inputTv = ViewBindings.findChildViewById(rootView, id);
      if (inputTv == null) {
        break missingId;
      }

      id = R.id.progress;
      LoadingProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout top element.
      return new FragmentCallBinding((ConstraintLayout) rootView, callView, deleteView, inputTv,
          progress, rv);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
