/*
 * Binds the publish-post screen's layout to typed references. inflate loads
 * dis_fragment_publish_post and hands the root to bind, which looks up ten children by id and
 * wraps them, with the root, in one holder whose fields never change. A caller keeps the instance
 * and reads its public fields instead of searching the tree itself, and getRoot gives the view to
 * display. The lookup runs once, at bind time, so the fields point at the same views for as long
 * as that tree lives.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;

/**
 * Holds the root ConstraintLayout plus the title and content editors and their labels, the
 * add-image controls with their count label, the two image containers and the post button. Every
 * field is final and is filled only through bind.
 */
public final class DisFragmentPublishPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addImageBtn1;

  @NonNull
  public final AppCompatImageView addImageBtn2;

  @NonNull
  public final AppCompatTextView addImageNumTv;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final ConstraintLayout imageOutContainer;

  @NonNull
  public final AppCompatButton postBtn;

  @NonNull
  public final AppCompatEditText postContentEdt;

  @NonNull
  public final AppCompatTextView postContentHintTv;

  @NonNull
  public final AppCompatEditText postTitleEdt;

  @NonNull
  public final AppCompatTextView postTitleTv;

  /**
   * Private, so bind is the only way to build one, and bind reaches it only after every child was
   * found.
   */
  private DisFragmentPublishPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addImageBtn1, @NonNull AppCompatImageView addImageBtn2,
      @NonNull AppCompatTextView addImageNumTv, @NonNull LinearLayout imageContainer,
      @NonNull ConstraintLayout imageOutContainer, @NonNull AppCompatButton postBtn,
      @NonNull AppCompatEditText postContentEdt, @NonNull AppCompatTextView postContentHintTv,
      @NonNull AppCompatEditText postTitleEdt, @NonNull AppCompatTextView postTitleTv) {
    this.rootView = rootView;
    this.addImageBtn1 = addImageBtn1;
    this.addImageBtn2 = addImageBtn2;
    this.addImageNumTv = addImageNumTv;
    this.imageContainer = imageContainer;
    this.imageOutContainer = imageOutContainer;
    this.postBtn = postBtn;
    this.postContentEdt = postContentEdt;
    this.postContentHintTv = postContentHintTv;
    this.postTitleEdt = postTitleEdt;
    this.postTitleTv = postTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout rather than View because bind has already cast the inflated root
    // to that type.
    return rootView;
  }

  @NonNull
  public static DisFragmentPublishPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisFragmentPublishPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params suited to it; false
    // stops the inflater from attaching, and the explicit addView below does that instead.
    View root = inflater.inflate(R.layout.dis_fragment_publish_post, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    // Attaching happens before binding, so a layout missing a child throws here with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DisFragmentPublishPostBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Children are checked in a fixed order, and the first one not found ends the search. For
    // example, if add_image_btn_1 is found but add_image_btn_2 is not, id still holds
    // add_image_btn_2's id when control leaves the block, and the eight later lookups never run.
    missingId: {
      id = R.id.add_image_btn_1;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null rather than throwing when nothing matches.
      AppCompatTextView addImageBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (addImageBtn1 == null) {
        break missingId;
      }

      id = R.id.add_image_btn_2;
      AppCompatImageView addImageBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (addImageBtn2 == null) {
        break missingId;
      }

      id = R.id.add_image_num_tv;
      AppCompatTextView addImageNumTv = ViewBindings.findChildViewById(rootView, id);
      if (addImageNumTv == null) {
        break missingId;
      }

      id = R.id.image_container;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_out_container;
      ConstraintLayout imageOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageOutContainer == null) {
        break missingId;
      }

      id = R.id.post_btn;
      AppCompatButton postBtn = ViewBindings.findChildViewById(rootView, id);
      if (postBtn == null) {
        break missingId;
      }

      id = R.id.post_content_edt;
      AppCompatEditText postContentEdt = ViewBindings.findChildViewById(rootView, id);
      if (postContentEdt == null) {
        break missingId;
      }

      id = R.id.post_content_hint_tv;
      AppCompatTextView postContentHintTv = ViewBindings.findChildViewById(rootView, id);
      if (postContentHintTv == null) {
        break missingId;
      }

      id = R.id.post_title_edt;
      AppCompatEditText postTitleEdt = ViewBindings.findChildViewById(rootView, id);
      if (postTitleEdt == null) {
        break missingId;
      }

      id = R.id.post_title_tv;
      AppCompatTextView postTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (postTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException, after all ten lookups have succeeded.
      return new DisFragmentPublishPostBinding((ConstraintLayout) rootView, addImageBtn1,
          addImageBtn2, addImageNumTv, imageContainer, imageOutContainer, postBtn, postContentEdt,
          postContentHintTv, postTitleEdt, postTitleTv);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing post button
    // yields a message ending in ":id/post_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
