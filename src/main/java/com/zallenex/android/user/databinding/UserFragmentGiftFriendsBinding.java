/*
 * Binds the user_fragment_gift_friends layout to typed fields. inflate creates the view tree and
 * delegates to bind. bind locates four children (a DynamicLayout, an edit text, a RecyclerView and
 * a TextView) and keeps them with the ConstraintLayout root in an immutable holder. A binding
 * exists only once all four are found. The first one missing aborts bind with a
 * NullPointerException naming its id.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.widget.dynamic.DynamicLayout;
import com.zallenex.android.user.R;

public final class UserFragmentGiftFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to this type in bind, so a view of another class at
   * search_dynamic_dl throws ClassCastException there.
   */
  @NonNull
  public final DynamicLayout searchDynamicDl;

  @NonNull
  public final AppCompatEditText searchInputEdt;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final TextView searchTitleTv;

  private UserFragmentGiftFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicLayout searchDynamicDl, @NonNull AppCompatEditText searchInputEdt,
      @NonNull RecyclerView searchResultRv, @NonNull TextView searchTitleTv) {
    this.rootView = rootView;
    this.searchDynamicDl = searchDynamicDl;
    this.searchInputEdt = searchInputEdt;
    this.searchResultRv = searchResultRv;
    this.searchTitleTv = searchTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentGiftFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; the root is neither parented nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentGiftFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters that suit that
    // parent; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.user_fragment_gift_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentGiftFriendsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in this order: search_dynamic_dl, search_input_edt, search_result_rv,
      // search_title_tv. If the last two are both missing, only search_result_rv is reported.
      id = R.id.search_dynamic_dl;
      DynamicLayout searchDynamicDl = ViewBindings.findChildViewById(rootView, id);
      if (searchDynamicDl == null) {
        break missingId;
      }

      id = R.id.search_input_edt;
      AppCompatEditText searchInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchInputEdt == null) {
        break missingId;
      }

      id = R.id.search_result_rv;
      RecyclerView searchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.search_title_tv;
      TextView searchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleTv == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new UserFragmentGiftFriendsBinding((ConstraintLayout) rootView, searchDynamicDl,
          searchInputEdt, searchResultRv, searchTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
