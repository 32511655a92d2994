/*
 * Binds the all-record fragment layout. inflate builds R.layout.fragment_all_record, and bind
 * looks up five children: a LoadingProgress, a RecyclerView, a search EditText, a
 * LinearLayoutCompat and a SmartRefreshLayout. They are stored in final fields next to the
 * ConstraintLayout root. The first child not found aborts with a NullPointerException carrying its
 * resource name.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.LoadingProgress;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAllRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingProgress progress;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final LinearLayoutCompat searchLl;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * Stores the views exactly as bind found them; no view is created or copied here.
   */
  private FragmentAllRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingProgress progress, @NonNull RecyclerView rv, @NonNull EditText searchEt,
      @NonNull LinearLayoutCompat searchLl, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.progress = progress;
    this.rv = rv;
    this.searchEt = searchEt;
    this.searchLl = searchLl;
    this.srl = srl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits callers that attach the tree themselves, since it is neither parented nor given parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so a true value with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.fragment_all_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing leaves the block with its id.
    int id;
    // Worked case: with search_et absent, progress and rv have already been found but are dropped.
    // id is R.id.search_et at the break, and search_ll and srl are never looked up.
    missingId: {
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

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_ll;
      LinearLayoutCompat searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.srl;
      // SmartRefreshLayout comes from a third-party library. A view with this id that is of
      // another class fails the implicit cast rather than reporting it as missing.
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root cast requires a ConstraintLayout.
      return new FragmentAllRecordBinding((ConstraintLayout) rootView, progress, rv, searchEt,
          searchLl, srl);
    }
    // The message uses the resource name of whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
