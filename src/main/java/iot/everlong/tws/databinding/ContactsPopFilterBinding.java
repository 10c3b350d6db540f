/*
 * Binds the contacts_pop_filter layout, a CardView root around one RecyclerView, so callers reach
 * the list through a field. inflate builds the tree and passes it to bind, and bind can also be
 * called on a tree built elsewhere. A returned binding always holds a non-null list.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ContactsPopFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView contactsFilterList;

  private ContactsPopFilterBinding(@NonNull CardView rootView,
      @NonNull RecyclerView contactsFilterList) {
    this.rootView = rootView;
    this.contactsFilterList = contactsFilterList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPopFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPopFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step so it happens only on
    // request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.contacts_pop_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPopFilterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // With one required child, the break below fires only when rv_contacts_filter is absent, and
      // id then holds that resource for the error message.
      id = R.id.rv_contacts_filter;
      RecyclerView rvContactsFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvContactsFilter == null) {
        break missingId;
      }

      return new ContactsPopFilterBinding((CardView) rootView, rvContactsFilter);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
