/*
 * Binds the view_home_module_control layout: a LinearLayout root holding a title, a LinearLayout
 * named radioGroup, and left, middle and right FrameLayout buttons that each come with an image
 * view and a text view. inflate builds the tree and passes it to bind, which looks up all eleven
 * children by id before constructing the holder. The fields are final and assigned once, so the
 * holder reflects the children present at bind time and does not follow later replacements in the
 * tree.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ViewHomeModuleControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftFuncBtn;

  @NonNull
  public final AppCompatImageView leftFuncIv;

  @NonNull
  public final AppCompatTextView leftFuncTv;

  @NonNull
  public final FrameLayout middleFuncBtn;

  @NonNull
  public final AppCompatImageView middleFuncIv;

  @NonNull
  public final AppCompatTextView middleFuncTv;

  /**
   * Typed as LinearLayout, so the element with this id must be a LinearLayout or a subclass of it,
   * or the assignment in bind throws.
   */
  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final FrameLayout rightFuncBtn;

  @NonNull
  public final AppCompatImageView rightFuncIv;

  @NonNull
  public final AppCompatTextView rightFuncTv;

  @NonNull
  public final AppCompatTextView titleTv;

  private ViewHomeModuleControlBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout leftFuncBtn, @NonNull AppCompatImageView leftFuncIv,
      @NonNull AppCompatTextView leftFuncTv, @NonNull FrameLayout middleFuncBtn,
      @NonNull AppCompatImageView middleFuncIv, @NonNull AppCompatTextView middleFuncTv,
      @NonNull LinearLayout radioGroup, @NonNull FrameLayout rightFuncBtn,
      @NonNull AppCompatImageView rightFuncIv, @NonNull AppCompatTextView rightFuncTv,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.leftFuncBtn = leftFuncBtn;
    this.leftFuncIv = leftFuncIv;
    this.leftFuncTv = leftFuncTv;
    this.middleFuncBtn = middleFuncBtn;
    this.middleFuncIv = middleFuncIv;
    this.middleFuncTv = middleFuncTv;
    this.radioGroup = radioGroup;
    this.rightFuncBtn = rightFuncBtn;
    this.rightFuncIv = rightFuncIv;
    this.rightFuncTv = rightFuncTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeModuleControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the returned tree is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeModuleControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the XML layout params resolve for that
    // container type, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.view_home_module_control, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeModuleControlBinding bind(@NonNull View rootView) {
    int id;
    // Each null result stores its id and leaves the block, so later lookups are skipped and only
    // the first missing id in this order is reported.
    missingId: {
      // findChildViewById is generic, and its result is cast to FrameLayout on assignment. A view
      // with this id but another type throws ClassCastException before the null check runs.
      FrameLayout leftFuncBtn = ViewBindings.findChildViewById(rootView, R.id.left_func_btn);
      if (leftFuncBtn == null) {
        id = R.id.left_func_btn;
        break missingId;
      }
      AppCompatImageView leftFuncIv = ViewBindings.findChildViewById(rootView, R.id.left_func_iv);
      if (leftFuncIv == null) {
        id = R.id.left_func_iv;
        break missingId;
      }
      AppCompatTextView leftFuncTv = ViewBindings.findChildViewById(rootView, R.id.left_func_tv);
      if (leftFuncTv == null) {
        id = R.id.left_func_tv;
        break missingId;
      }
      FrameLayout middleFuncBtn = ViewBindings.findChildViewById(rootView, R.id.middle_func_btn);
      if (middleFuncBtn == null) {
        id = R.id.middle_func_btn;
        break missingId;
      }
      AppCompatImageView middleFuncIv = ViewBindings.findChildViewById(rootView, R.id.middle_func_iv);
      if (middleFuncIv == null) {
        id = R.id.middle_func_iv;
        break missingId;
      }
      AppCompatTextView middleFuncTv = ViewBindings.findChildViewById(rootView, R.id.middle_func_tv);
      if (middleFuncTv == null) {
        id = R.id.middle_func_tv;
        break missingId;
      }
      LinearLayout radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
      if (radioGroup == null) {
        id = R.id.radio_group;
        break missingId;
      }
      FrameLayout rightFuncBtn = ViewBindings.findChildViewById(rootView, R.id.right_func_btn);
      if (rightFuncBtn == null) {
        id = R.id.right_func_btn;
        break missingId;
      }
      AppCompatImageView rightFuncIv = ViewBindings.findChildViewById(rootView, R.id.right_func_iv);
      if (rightFuncIv == null) {
        id = R.id.right_func_iv;
        break missingId;
      }
      AppCompatTextView rightFuncTv = ViewBindings.findChildViewById(rootView, R.id.right_func_tv);
      if (rightFuncTv == null) {
        id = R.id.right_func_tv;
        break missingId;
      }
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }
      // The root is cast only here, after all eleven lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ViewHomeModuleControlBinding((LinearLayout) rootView, leftFuncBtn, leftFuncIv,
          leftFuncTv, middleFuncBtn, middleFuncIv, middleFuncTv, radioGroup, rightFuncBtn,
          rightFuncIv, rightFuncTv, titleTv);
    }
    // getResourceName yields the package-qualified name of the id, so the exception names the
    // absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
