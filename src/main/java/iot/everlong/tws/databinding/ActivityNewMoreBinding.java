package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;
import iot.everlong.tws.more.view.PartnersItemView;
import iot.everlong.tws.view.SettingTextView;

/**
 * Holds every view of R.layout.activity_new_more that has an id, found once in bind() so callers
 * never look views up again; the root must be a NestedScrollView or bind() fails on the cast.
 */
public final class ActivityNewMoreBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayoutCompat agreementContainer;

  @NonNull
  public final LinearLayout appContainer;

  @NonNull
  public final SettingTextView feedbackView;

  @NonNull
  public final SettingTextView appVersionView;

  @NonNull
  public final PartnersItemView chipTypeItemView;

  @NonNull
  public final SettingTextView chipTypeView;

  @NonNull
  public final SettingTextView deliveryTimeView;

  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final View errorSpaceBtn;

  @NonNull
  public final SettingTextView factoryNameView;

  @NonNull
  public final SettingTextView aiActiveView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout partnersContainer;

  @NonNull
  public final PartnersItemView partnersItemView;

  @NonNull
  public final AppCompatImageView setImg;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final SettingTextView versionView;

  private ActivityNewMoreBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayoutCompat agreementContainer, @NonNull LinearLayout appContainer,
      @NonNull SettingTextView appErrorView, @NonNull SettingTextView appVersionView,
      @NonNull PartnersItemView chipTypeItemView, @NonNull SettingTextView chipTypeView,
      @NonNull SettingTextView deliveryTimeView, @NonNull LinearLayout deviceContainer,
      @NonNull View errorSpaceBtn, @NonNull SettingTextView factoryNameView,
      @NonNull SettingTextView headphoneActiveView, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout partnersContainer, @NonNull PartnersItemView partnersItemView,
      @NonNull AppCompatImageView setImg, @NonNull AppCompatTextView titleTv,
      @NonNull SettingTextView versionView) {
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.appContainer = appContainer;
    this.feedbackView = appErrorView;
    this.appVersionView = appVersionView;
    this.chipTypeItemView = chipTypeItemView;
    this.chipTypeView = chipTypeView;
    this.deliveryTimeView = deliveryTimeView;
    this.deviceContainer = deviceContainer;
    this.errorSpaceBtn = errorSpaceBtn;
    this.factoryNameView = factoryNameView;
    this.aiActiveView = headphoneActiveView;
    this.ivBack = ivBack;
    this.partnersContainer = partnersContainer;
    this.partnersItemView = partnersItemView;
    this.setImg = setImg;
    this.titleTv = titleTv;
    this.versionView = versionView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityNewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done by hand below so bind() always gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_new_more, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent with true here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMoreBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a failed lookup it still names the view that was missing when
    // the block is left.
    int id;
    // Any missing view breaks out to the throw below; reaching the return means all seventeen
    // views were found.
    missingId: {
      id = R.id.agreement_container;
      LinearLayoutCompat agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = R.id.app_container;
      LinearLayout appContainer = ViewBindings.findChildViewById(rootView, id);
      if (appContainer == null) {
        break missingId;
      }

      id = R.id.appErrorView;
      SettingTextView appErrorView = ViewBindings.findChildViewById(rootView, id);
      if (appErrorView == null) {
        break missingId;
      }

      id = R.id.appVersionView;
      SettingTextView appVersionView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionView == null) {
        break missingId;
      }

      id = R.id.chipTypeItemView;
      PartnersItemView chipTypeItemView = ViewBindings.findChildViewById(rootView, id);
      if (chipTypeItemView == null) {
        break missingId;
      }

      id = R.id.chipTypeView;
      SettingTextView chipTypeView = ViewBindings.findChildViewById(rootView, id);
      if (chipTypeView == null) {
        break missingId;
      }

      id = R.id.deliveryTimeView;
      SettingTextView deliveryTimeView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeView == null) {
        break missingId;
      }

      id = R.id.device_container;
      LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.errorSpaceBtn;
      View errorSpaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorSpaceBtn == null) {
        break missingId;
      }

      id = R.id.factoryNameView;
      SettingTextView factoryNameView = ViewBindings.findChildViewById(rootView, id);
      if (factoryNameView == null) {
        break missingId;
      }

      id = R.id.headphone_active_view;
      SettingTextView headphoneActiveView = ViewBindings.findChildViewById(rootView, id);
      if (headphoneActiveView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.partnersContainer;
      LinearLayout partnersContainer = ViewBindings.findChildViewById(rootView, id);
      if (partnersContainer == null) {
        break missingId;
      }

      id = R.id.partnersItemView;
      PartnersItemView partnersItemView = ViewBindings.findChildViewById(rootView, id);
      if (partnersItemView == null) {
        break missingId;
      }

      id = R.id.setimg;
      AppCompatImageView setImg = ViewBindings.findChildViewById(rootView, id);
      if (setImg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.versionView;
      SettingTextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed in is not the NestedScrollView
      // root of this layout.
      return new ActivityNewMoreBinding((NestedScrollView) rootView, agreementContainer,
          appContainer, appErrorView, appVersionView, chipTypeItemView, chipTypeView,
          deliveryTimeView, deviceContainer, errorSpaceBtn, factoryNameView, headphoneActiveView,
          ivBack, partnersContainer, partnersItemView, setImg, titleTv, versionView);
    }
    // Turns the numeric id into its resource name, so the message names the missing view instead
    // of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
