/*
 * Holds typed references to the views of the view_home_module_common_item layout: a LinearLayout
 * root with a title text view, a ConstraintLayout and two LinearLayout containers beneath it. Both
 * inflate overloads build the view tree and hand it to bind, which can also be called on a root
 * inflated elsewhere. bind resolves each child by id and either returns a complete holder or
 * throws, so a caller never receives a partly filled one.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ViewHomeModuleCommonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the private root, exposed publicly under a second name; getRoot
   * returns it too.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final ConstraintLayout groupFuncCl;

  @NonNull
  public final LinearLayout groupFuncContainer;

  @NonNull
  public final LinearLayout singleFuncContainer;

  @NonNull
  public final AppCompatTextView titleTv;

  private ViewHomeModuleCommonItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootAlias, @NonNull ConstraintLayout groupFuncCl,
      @NonNull LinearLayout groupFuncContainer, @NonNull LinearLayout singleFuncContainer,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.groupFuncCl = groupFuncCl;
    this.groupFuncContainer = groupFuncContainer;
    this.singleFuncContainer = singleFuncContainer;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeModuleCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeModuleCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, and attaching is done by
    // hand afterwards; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_home_module_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeModuleCommonItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than the missing-id error.
    LinearLayout rootAlias = (LinearLayout) rootView;
    int id;
    // A failed lookup records its id and breaks out of this block. Lookups run in declaration
    // order, so if group_func_cl and title_tv were both absent, the error would name
    // group_func_cl.
    missingId: {
      ConstraintLayout groupFuncCl = ViewBindings.findChildViewById(rootView, R.id.group_func_cl);
      if (groupFuncCl == null) {
        id = R.id.group_func_cl;
        break missingId;
      }
      LinearLayout groupFuncContainer = ViewBindings.findChildViewById(rootView, R.id.group_func_container);
      if (groupFuncContainer == null) {
        id = R.id.group_func_container;
        break missingId;
      }
      LinearLayout singleFuncContainer = ViewBindings.findChildViewById(rootView, R.id.single_func_container);
      if (singleFuncContainer == null) {
        id = R.id.single_func_container;
        break missingId;
      }
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }
      return new ViewHomeModuleCommonItemBinding((LinearLayout) rootView, rootAlias, groupFuncCl,
          groupFuncContainer, singleFuncContainer, titleTv);
    }
    // This line is reached only through a break. It turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
