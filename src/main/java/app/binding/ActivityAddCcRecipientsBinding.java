/*
 * Wraps the views of the activity_add_cc_recipients layout, whose root is a RelativeLayout, in one
 * object with typed fields. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds five required descendants by id, wraps the two included sub-layouts in their
 * own binding classes, and either returns a complete binding or throws naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityAddCcRecipientsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView addCcRecipients;

  @NonNull
  public final TextView addCcRecipientsContactAdmin;

  @NonNull
  public final TextView addCcRecipientsNoResultsFound;

  @NonNull
  public final SearchBarBinding searchLayout;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private ActivityAddCcRecipientsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView addCcRecipients, @NonNull TextView addCcRecipientsContactAdmin,
      @NonNull TextView addCcRecipientsNoResultsFound, @NonNull SearchBarBinding searchLayout,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.addCcRecipients = addCcRecipients;
    this.addCcRecipientsContactAdmin = addCcRecipientsContactAdmin;
    this.addCcRecipientsNoResultsFound = addCcRecipientsNoResultsFound;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCcRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCcRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root itself, so the parent still supplies layout
    // params; passing attachToParent true with a null parent makes parent.addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_cc_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCcRecipientsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the missing view: if the
      // list and the contact-admin text are found but add_cc_recipients_no_results_found is not,
      // the message names that resource.
      id = R.id.add_cc_recipients;
      ListView addCcRecipients = ViewBindings.findChildViewById(rootView, id);
      if (addCcRecipients == null) {
        break missingId;
      }

      id = R.id.add_cc_recipients_contact_admin;
      TextView addCcRecipientsContactAdmin = ViewBindings.findChildViewById(rootView, id);
      if (addCcRecipientsContactAdmin == null) {
        break missingId;
      }

      id = R.id.add_cc_recipients_no_results_found;
      TextView addCcRecipientsNoResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (addCcRecipientsNoResultsFound == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then wrapped by SearchBarBinding.bind;
      // the field keeps that binding, not the raw view.
      SearchBarBinding binding_searchLayout = SearchBarBinding.bind(searchLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast last, so a root that is not a RelativeLayout throws ClassCastException
      // only after every lookup has succeeded.
      return new ActivityAddCcRecipientsBinding((RelativeLayout) rootView, addCcRecipients,
          addCcRecipientsContactAdmin, addCcRecipientsNoResultsFound, binding_searchLayout,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
