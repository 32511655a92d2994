/*
 * Gives typed access to the fragment_phone_address layout: a search EditText, a
 * LinearLayoutCompat, a RecyclerView, a SmartRefreshLayout, a LoadingProgress and a plain View,
 * all beneath a ConstraintLayout root. The inflate overloads create the view tree and hand it to
 * bind, and bind can also be called on a tree inflated elsewhere. Every field is set once in the
 * constructor and never changes.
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

public final class FragmentPhoneAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View fakeStatusBar;

    @NonNull
    public final LoadingProgress progress;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final EditText searchEt;

    @NonNull
    public final LinearLayoutCompat searchLl;

    /**
     * SmartRefreshLayout comes from the third-party refresh library; its lookup throws
     * ClassCastException if the layout uses a different class under this id.
     */
    @NonNull
    public final SmartRefreshLayout srl;

    /**
     * Private so only bind creates instances, after every lookup has returned a view.
     */
    private FragmentPhoneAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull View fakeStatusBar, @NonNull LoadingProgress progress,
            @NonNull RecyclerView rv, @NonNull EditText searchEt,
            @NonNull LinearLayoutCompat searchLl, @NonNull SmartRefreshLayout srl) {
        this.rootView = rootView;
        this.fakeStatusBar = fakeStatusBar;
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
    public static FragmentPhoneAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflater no container to build the root's layout params from,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhoneAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_phone_address, parent, false);
        // Attaching is done here rather than by the inflater, so a null parent with this flag true
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhoneAddressBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The order decides which id is reported when several are absent: with both rv and srl
            // missing, the block breaks at rv and the message names rv.
            id = R.id.fake_status_bar;
            View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeStatusBar == null) {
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
            SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
            if (srl == null) {
                break missingId;
            }

            // The unchecked cast requires the layout root to be a ConstraintLayout; otherwise this
            // throws ClassCastException after all lookups have passed.
            return new FragmentPhoneAddressBinding((ConstraintLayout) rootView, fakeStatusBar,
                    progress, rv, searchEt, searchLl, srl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
