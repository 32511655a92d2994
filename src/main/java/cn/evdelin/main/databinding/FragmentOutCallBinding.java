/*
 * Holds typed references into the fragment_out_call layout: a WebView, a LinearLayout, a
 * ScrollView, a tip text view, a LoadingProgress and a plain View field fakeStatusBar, all under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which finds each child by
 * id in a fixed order and throws on the first absent one. The root is exposed twice, through
 * getRoot and through rootCls.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.LoadingProgress;

/**
 * 拨号界面网站
 */
public final class FragmentOutCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View fakeStatusBar;

    @NonNull
    public final LoadingProgress progress;

    /**
     * Same object as rootView: bind fills it by casting the root rather than by a child lookup.
     */
    @NonNull
    public final ConstraintLayout rootCls;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView tipTv;

    @NonNull
    public final LinearLayout webLl;

    @NonNull
    public final WebView webView;

    private FragmentOutCallBinding(@NonNull ConstraintLayout rootView, @NonNull View fakeStatusBar,
            @NonNull LoadingProgress progress, @NonNull ConstraintLayout rootCls,
            @NonNull ScrollView scrollView, @NonNull AppCompatTextView tipTv,
            @NonNull LinearLayout webLl, @NonNull WebView webView) {
        this.rootView = rootView;
        this.fakeStatusBar = fakeStatusBar;
        this.progress = progress;
        this.rootCls = rootCls;
        this.scrollView = scrollView;
        this.tipTv = tipTv;
        this.webLl = webLl;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOutCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOutCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; adding is done by hand,
        // and a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_out_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOutCallBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss, leaving id on that view for
            // the message below.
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

            // findChildViewById searches only beneath rootView and never matches rootView itself,
            // so this field is taken from the root directly; it needs no null check because
            // rootView is non-null.
            ConstraintLayout rootCls = (ConstraintLayout) rootView;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tip_tv;
            AppCompatTextView tipTv = ViewBindings.findChildViewById(rootView, id);
            if (tipTv == null) {
                break missingId;
            }

            id = R.id.web_ll;
            LinearLayout webLl = ViewBindings.findChildViewById(rootView, id);
            if (webLl == null) {
                break missingId;
            }

            id = R.id.webView;
            // If the id holds a view of another class, the cast made for this assignment throws
            // ClassCastException instead of reporting a missing view.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentOutCallBinding((ConstraintLayout) rootView, fakeStatusBar, progress,
                    rootCls, scrollView, tipTv, webLl, webView);
        }
        // Reached only by a break, with id still holding the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
