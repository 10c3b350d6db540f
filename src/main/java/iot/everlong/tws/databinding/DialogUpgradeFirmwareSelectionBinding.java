/*
 * Binds the dialog_upgrade_firmware_selection layout: a ConstraintLayout root with a firmware
 * RecyclerView, a forced-upgrade CheckBox and a confirm button. inflate builds the view tree and
 * bind resolves the three views in order, stopping with a NullPointerException at the first
 * missing one. The private constructor runs only after every lookup succeeds, so the public fields
 * are never null.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

/**
 * 固件选择弹窗 ViewBinding
 */
public final class DialogUpgradeFirmwareSelectionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView firmwareRv;

    /**
     * Filled from the CheckBox found under R.id.forcedUpgradeCbx.
     */
    @NonNull
    public final CheckBox forcedUpgradeCheckBox;

    /**
     * Filled from the button found under R.id.sureBtn.
     */
    @NonNull
    public final AppCompatButton sureButton;

    /**
     * Arguments arrive in lookup order: list, check box, then button.
     */
    private DialogUpgradeFirmwareSelectionBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull RecyclerView firmwareRv,
                                                  @NonNull CheckBox forcedUpgradeCbx,
                                                  @NonNull AppCompatButton sureBtn) {
        this.rootView = rootView;
        this.firmwareRv = firmwareRv;
        this.forcedUpgradeCheckBox = forcedUpgradeCbx;
        this.sureButton = sureBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpgradeFirmwareSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradeFirmwareSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching
        // happens below, and only when asked; with attachToParent true the parent must not be
        // null.
        View root = inflater.inflate(R.layout.dialog_upgrade_firmware_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpgradeFirmwareSelectionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so a failure reports the right view. If firmwareRv
        // is found but forcedUpgradeCbx is not, the message names forcedUpgradeCbx and sureBtn is
        // never searched.
        int id = R.id.firmwareRv;
        RecyclerView firmwareRv = ViewBindings.findChildViewById(rootView, id);
        if (firmwareRv == null) {
            throw missingId(rootView, id);
        }

        id = R.id.forcedUpgradeCbx;
        CheckBox forcedUpgradeCbx = ViewBindings.findChildViewById(rootView, id);
        if (forcedUpgradeCbx == null) {
            throw missingId(rootView, id);
        }

        id = R.id.sureBtn;
        AppCompatButton sureBtn = ViewBindings.findChildViewById(rootView, id);
        if (sureBtn == null) {
            throw missingId(rootView, id);
        }

        // The root must be a ConstraintLayout or this cast throws ClassCastException.
        return new DialogUpgradeFirmwareSelectionBinding((ConstraintLayout) rootView, firmwareRv, forcedUpgradeCbx, sureBtn);
    }

    /**
     * Throws a NullPointerException naming the missing view by the resource name resolved for its
     * ID.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
