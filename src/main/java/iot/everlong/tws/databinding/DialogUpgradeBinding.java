/*
 * Binds the dialog_upgrade layout, a ConstraintLayout root holding a background view, a close
 * image, a FrameLayout container, a title text, a head icon and a version text. inflate builds the
 * tree and passes it to bind, which looks up the six views in a fixed order and stops with a
 * NullPointerException at the first one it cannot find. Only a complete set reaches the private
 * constructor, so every public field is non-null once an instance exists.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

/**
 * 固件升级弹窗 ViewBinding
 */
public final class DialogUpgradeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final AppCompatImageView closeBtn;

    /**
     * FrameLayout that the layout reserves for the dialog body; this binding only exposes it and
     * puts nothing in it.
     */
    @NonNull
    public final FrameLayout contentContainer;

    /**
     * Filled from the text view found under R.id.dialogTitleIv.
     */
    @NonNull
    public final AppCompatTextView dialogTitleText;

    @NonNull
    public final AppCompatImageView headIconIv;

    /**
     * Filled from the text view found under R.id.versionTv.
     */
    @NonNull
    public final AppCompatTextView versionText;

    /**
     * Parameter order must match the call in bind; the title and version views arrive as
     * dialogTitleTv and versionTv and are stored under their field names.
     */
    private DialogUpgradeBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull View bgView,
                                 @NonNull AppCompatImageView closeBtn,
                                 @NonNull FrameLayout contentContainer,
                                 @NonNull AppCompatTextView dialogTitleTv,
                                 @NonNull AppCompatImageView headIconIv,
                                 @NonNull AppCompatTextView versionTv) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.closeBtn = closeBtn;
        this.contentContainer = contentContainer;
        this.dialogTitleText = dialogTitleTv;
        this.headIconIv = headIconIv;
        this.versionText = versionTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing parent while not attaching lets the inflater derive layout params from it. The
        // root is added only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpgradeBinding bind(@NonNull View rootView) {
        // Each lookup reuses id so the failure path can name exactly the view that was missing.
        // Checks run from bgView through versionTv, and the first null ends bind, so later views
        // are never searched.
        int id = R.id.bgView;
        View bgView = ViewBindings.findChildViewById(rootView, id);
        if (bgView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.closeBtn;
        AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
        if (closeBtn == null) {
            throw missingId(rootView, id);
        }

        id = R.id.contentContainer;
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.dialogTitleIv;
        AppCompatTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
        if (dialogTitleTv == null) {
            throw missingId(rootView, id);
        }

        id = R.id.headIconIv;
        AppCompatImageView headIconIv = ViewBindings.findChildViewById(rootView, id);
        if (headIconIv == null) {
            throw missingId(rootView, id);
        }

        id = R.id.versionTv;
        AppCompatTextView versionTv = ViewBindings.findChildViewById(rootView, id);
        if (versionTv == null) {
            throw missingId(rootView, id);
        }

        // Reached only when all six views exist; the root must be a ConstraintLayout or the cast
        // throws ClassCastException.
        return new DialogUpgradeBinding((ConstraintLayout) rootView, bgView, closeBtn,
                contentContainer, dialogTitleTv, headIconIv, versionTv);
    }

    /**
     * Throws a NullPointerException whose message appends the resource name that getResourceName
     * resolves for the missing ID.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
