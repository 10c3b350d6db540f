/*
 * Binds the dialog_upgrade_success layout: a ConstraintLayout root with a go button, a description
 * text, a hint text and a status image. inflate creates the tree and hands it to bind, which finds
 * the four views in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. A binding exists only when all four views were found, and it exposes them as final fields
 * alongside getRoot.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

/**
 * 升级成功提示弹窗 ViewBinding
 */
public final class DialogUpgradeSuccessBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton goBtn;

    @NonNull
    public final AppCompatTextView upgradeDesTv;

    @NonNull
    public final AppCompatTextView upgradeHintTv;

    /**
     * Image view found under R.id.upgradeStatueIv.
     */
    @NonNull
    public final AppCompatImageView upgradeStatueIv;

    private DialogUpgradeSuccessBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatButton goBtn,
                                        @NonNull AppCompatTextView upgradeDesTv,
                                        @NonNull AppCompatTextView upgradeHintTv,
                                        @NonNull AppCompatImageView upgradeStatueIv) {
        this.rootView = rootView;
        this.goBtn = goBtn;
        this.upgradeDesTv = upgradeDesTv;
        this.upgradeHintTv = upgradeHintTv;
        this.upgradeStatueIv = upgradeStatueIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent-based layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Giving the parent without attaching lets the inflater create the right layout params.
        // Attaching is a separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_upgrade_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpgradeSuccessBinding bind(@NonNull View rootView) {
        // Order of checks: goBtn, upgradeDesTv, upgradeHintTv, upgradeStatueIv. The first null
        // ends bind, so if goBtn and upgradeHintTv are both missing, only goBtn is named in the
        // message.
        int id = R.id.goBtn;
        AppCompatButton goBtn = ViewBindings.findChildViewById(rootView, id);
        if (goBtn == null) {
            throw missingId(rootView, id);
        }

        id = R.id.upgradeDesTv;
        AppCompatTextView upgradeDesTv = ViewBindings.findChildViewById(rootView, id);
        if (upgradeDesTv == null) {
            throw missingId(rootView, id);
        }

        id = R.id.upgradeHintTv;
        AppCompatTextView upgradeHintTv = ViewBindings.findChildViewById(rootView, id);
        if (upgradeHintTv == null) {
            throw missingId(rootView, id);
        }

        id = R.id.upgradeStatueIv;
        AppCompatImageView upgradeStatueIv = ViewBindings.findChildViewById(rootView, id);
        if (upgradeStatueIv == null) {
            throw missingId(rootView, id);
        }

        // Reached only with all four views found; the root must be a ConstraintLayout or the cast
        // throws ClassCastException.
        return new DialogUpgradeSuccessBinding((ConstraintLayout) rootView, goBtn, upgradeDesTv,
                upgradeHintTv, upgradeStatueIv);
    }

    /**
     * Throws the exception itself, with a message built from the resource name of the missing ID.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
