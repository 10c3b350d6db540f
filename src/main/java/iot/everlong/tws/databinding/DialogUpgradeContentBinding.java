/*
 * Binds the dialog_upgrade_content layout, a ConstraintLayout root holding an attention text and a
 * RecyclerView for the content list. inflate creates the tree and bind looks up the two views in
 * order, throwing a NullPointerException that names the first one it cannot find. A binding is
 * built only when both views are present.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

/**
 * 固件更新内容提示弹窗 ViewBinding
 */
public final class DialogUpgradeContentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView attentionTv;

    @NonNull
    public final RecyclerView contentRv;

    private DialogUpgradeContentBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull AppCompatTextView attentionTv,
                                        @NonNull RecyclerView contentRv) {
        this.rootView = rootView;
        this.attentionTv = attentionTv;
        this.contentRv = contentRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpgradeContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradeContentBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent supplies layout params without attaching; the root is added separately only
        // when asked, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_upgrade_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpgradeContentBinding bind(@NonNull View rootView) {
        // The attention text is checked before the list. If both are missing, only attentionTv is
        // reported, because bind stops at the first failure.
        int id = R.id.attentionTv;
        AppCompatTextView attentionTv = ViewBindings.findChildViewById(rootView, id);
        if (attentionTv == null) {
            throw missingId(rootView, id);
        }

        id = R.id.contentRv;
        RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
        if (contentRv == null) {
            throw missingId(rootView, id);
        }

        // The root must be a ConstraintLayout; another root type makes this cast throw
        // ClassCastException.
        return new DialogUpgradeContentBinding((ConstraintLayout) rootView, attentionTv, contentRv);
    }

    /**
     * Builds the message from the missing ID's resource name and throws the exception itself.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
