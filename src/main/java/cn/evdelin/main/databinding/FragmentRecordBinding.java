/*
 * Binds the fragment_record layout, exposing a plain View, a RecordTabLayout and a
 * HorizontalViewPager held under a ConstraintLayout root. Inflation goes through bind, which finds
 * the three children by id in order and either builds the holder or throws, naming the first
 * absent id.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.HorizontalViewPager;
import cn.evdelin.main.widget.RecordTabLayout;

/**
 * 通话记录
 */
public final class FragmentRecordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View fakeStatusBar;

    @NonNull
    public final RecordTabLayout tabLayout;

    @NonNull
    public final HorizontalViewPager viewPager;

    private FragmentRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View fakeStatusBar,
            @NonNull RecordTabLayout tabLayout, @NonNull HorizontalViewPager viewPager) {
        this.rootView = rootView;
        this.fakeStatusBar = fakeStatusBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attaching happens below, so attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Assigning id before each search keeps it pointing at the failed lookup when the
            // block is left by break.
            id = R.id.fake_status_bar;
            View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            // Both custom widget types are cast at assignment, so a view of another class under
            // these ids throws ClassCastException instead of the missing-view error.
            RecordTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            HorizontalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentRecordBinding((ConstraintLayout) rootView, fakeStatusBar, tabLayout,
                    viewPager);
        }
        // getResourceName maps the numeric id back to its resource name; if view_pager is absent,
        // fakeStatusBar and tabLayout were already found and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
