/*
 * Wraps the fragment_me layout: bind looks up nineteen views beneath a ConstraintLayout root and
 * stores them in final public fields, and the inflate overloads create the view tree and then hand
 * it to bind. The holder keeps no other state, and each field is fixed at construction, so a
 * changed layout needs a matching field, constructor parameter and lookup step. Lookups run in
 * field order and stop at the first absent id, which becomes the exception message.
 */
package cn.evdelin.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.evdelin.main.R;
import cn.evdelin.main.widget.LoadingProgress;

public final class FragmentMeBinding implements ViewBinding {
    /**
     * The same object getRoot returns; every public field is a descendant of it and never the root
     * itself, because lookups search only its children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout aboutUsLl;

    @NonNull
    public final TextView aboutUsTv;

    @NonNull
    public final ImageView headIv;

    @NonNull
    public final TextView idTv;

    /**
     * Held as plain View, so the layout may use any View subclass under this id without a cast
     * failing in bind.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView logoutBtn;

    @NonNull
    public final LinearLayout modifyPwdLl;

    @NonNull
    public final TextView modifyTv;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView onlineTv;

    @NonNull
    public final LinearLayout oriLl;

    @NonNull
    public final TextView oriTv;

    @NonNull
    public final TextView phoneNumTv;

    @NonNull
    public final TextView phoneTipsTv;

    /**
     * App widget type LoadingProgress; bind throws ClassCastException if the view under
     * R.id.progress is another class.
     */
    @NonNull
    public final LoadingProgress progress;

    @NonNull
    public final LinearLayout settingLl;

    @NonNull
    public final TextView settingTv;

    @NonNull
    public final View topBg;

    @NonNull
    public final TextView versionTv;

    /**
     * Private so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout aboutUsLl,
            @NonNull TextView aboutUsTv, @NonNull ImageView headIv, @NonNull TextView idTv,
            @NonNull View line, @NonNull TextView logoutBtn, @NonNull LinearLayout modifyPwdLl,
            @NonNull TextView modifyTv, @NonNull TextView nameTv, @NonNull TextView onlineTv,
            @NonNull LinearLayout oriLl, @NonNull TextView oriTv, @NonNull TextView phoneNumTv,
            @NonNull TextView phoneTipsTv, @NonNull LoadingProgress progress,
            @NonNull LinearLayout settingLl, @NonNull TextView settingTv, @NonNull View topBg,
            @NonNull TextView versionTv) {
        this.rootView = rootView;
        this.aboutUsLl = aboutUsLl;
        this.aboutUsTv = aboutUsTv;
        this.headIv = headIv;
        this.idTv = idTv;
        this.line = line;
        this.logoutBtn = logoutBtn;
        this.modifyPwdLl = modifyPwdLl;
        this.modifyTv = modifyTv;
        this.nameTv = nameTv;
        this.onlineTv = onlineTv;
        this.oriLl = oriLl;
        this.oriTv = oriTv;
        this.phoneNumTv = phoneNumTv;
        this.phoneTipsTv = phoneTipsTv;
        this.progress = progress;
        this.settingLl = settingLl;
        this.settingTv = settingTv;
        this.topBg = topBg;
        this.versionTv = versionTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the inflater no container to build the root's layout params from,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params; attaching
        // is left to the next step.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            // With attachToParent true a null parent throws NullPointerException here, since the
            // @Nullable parameter does not stop null reaching this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of the labeled block skips the constructor call and falls through to the
        // throw, with id left at the last id tried.
        missingId: {
            // Each step assigns id before searching, so on a miss id names that view; for example
            // if head_iv is absent, about_us_ll and about_us_tv have been found and the message
            // names head_iv.
            id = R.id.about_us_ll;
            // findChildViewById returns its result as the assigned type, so a view of another
            // class under the id throws ClassCastException rather than being treated as missing.
            LinearLayout aboutUsLl = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsLl == null) {
                break missingId;
            }

            id = R.id.about_us_tv;
            TextView aboutUsTv = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsTv == null) {
                break missingId;
            }

            id = R.id.head_iv;
            ImageView headIv = ViewBindings.findChildViewById(rootView, id);
            if (headIv == null) {
                break missingId;
            }

            id = R.id.id_tv;
            TextView idTv = ViewBindings.findChildViewById(rootView, id);
            if (idTv == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.logout_btn;
            TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
            if (logoutBtn == null) {
                break missingId;
            }

            id = R.id.modify_pwd_ll;
            LinearLayout modifyPwdLl = ViewBindings.findChildViewById(rootView, id);
            if (modifyPwdLl == null) {
                break missingId;
            }

            id = R.id.modify_tv;
            TextView modifyTv = ViewBindings.findChildViewById(rootView, id);
            if (modifyTv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.online_tv;
            TextView onlineTv = ViewBindings.findChildViewById(rootView, id);
            if (onlineTv == null) {
                break missingId;
            }

            id = R.id.ori_ll;
            LinearLayout oriLl = ViewBindings.findChildViewById(rootView, id);
            if (oriLl == null) {
                break missingId;
            }

            id = R.id.ori_tv;
            TextView oriTv = ViewBindings.findChildViewById(rootView, id);
            if (oriTv == null) {
                break missingId;
            }

            id = R.id.phone_num_tv;
            TextView phoneNumTv = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumTv == null) {
                break missingId;
            }

            id = R.id.phone_tips_tv;
            TextView phoneTipsTv = ViewBindings.findChildViewById(rootView, id);
            if (phoneTipsTv == null) {
                break missingId;
            }

            id = R.id.progress;
            LoadingProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.setting_ll;
            LinearLayout settingLl = ViewBindings.findChildViewById(rootView, id);
            if (settingLl == null) {
                break missingId;
            }

            id = R.id.setting_tv;
            TextView settingTv = ViewBindings.findChildViewById(rootView, id);
            if (settingTv == null) {
                break missingId;
            }

            id = R.id.top_bg;
            View topBg = ViewBindings.findChildViewById(rootView, id);
            if (topBg == null) {
                break missingId;
            }

            id = R.id.version_tv;
            TextView versionTv = ViewBindings.findChildViewById(rootView, id);
            if (versionTv == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose top element is not a
            // ConstraintLayout fails here, and only after all nineteen lookups have succeeded.
            return new FragmentMeBinding((ConstraintLayout) rootView, aboutUsLl, aboutUsTv, headIv,
                    idTv, line, logoutBtn, modifyPwdLl, modifyTv, nameTv, onlineTv, oriLl, oriTv,
                    phoneNumTv, phoneTipsTv, progress, settingLl, settingTv, topBg, versionTv);
        }
        // getResourceName turns the numeric id back into its package, type and entry name, so the
        // message shows the layout's id text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
