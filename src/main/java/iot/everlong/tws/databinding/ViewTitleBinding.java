/*
 * Gives typed access to a title bar's back icon, its container, a back caption and a title text,
 * all looked up under one root view. bind finds the four views by id in a fixed sequence and
 * builds the binding only when every one exists. Otherwise it throws with the first missing id's
 * resource name. inflate adds the layout into a caller-supplied parent and binds on that parent,
 * which is then what getRoot returns.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ViewTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final ConstraintLayout backContainer;

  @NonNull
  public final AppCompatTextView backTitleTv;

  @NonNull
  public final AppCompatTextView titleTextTv;

  private ViewTitleBinding(@NonNull View rootView, @NonNull AppCompatImageView backBtn,
      @NonNull ConstraintLayout backContainer, @NonNull AppCompatTextView backTitleTv,
      @NonNull AppCompatTextView titleTextTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backContainer = backContainer;
    this.backTitleTv = backTitleTv;
    this.titleTextTv = titleTextTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so on the error path it holds exactly the id that failed.
    int id;
    missingId: {
      id = R.id.backBtn;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // that exists under the id but has a different class fails with a ClassCastException here,
      // not with the NullPointerException below.
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_container;
      // backContainer is looked up independently of backBtn and backTitleTv. Only its id ties it
      // to them; no nesting between the three is checked here.
      ConstraintLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.backTitleTv;
      AppCompatTextView backTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (backTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTextTv;
      AppCompatTextView titleTextTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTextTv == null) {
        break missingId;
      }

      // Built only after all four checks pass, so every public field is non-null from the start.
      return new ViewTitleBinding(rootView, backBtn, backContainer, backTitleTv, titleTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is merged into parent and parent is what gets bound.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_title, parent);
    return bind(parent);
  }
}
