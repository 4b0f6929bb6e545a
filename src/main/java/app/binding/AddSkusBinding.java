/*
 * Binds the views of the add-SKUs screen layout to typed fields, so callers can reach them without
 * repeated lookups. inflate builds the view tree from the layout and passes it to bind. bind finds
 * each required child by id, wraps the toolbar child in its own ToolbarPersistedSearchBinding, and
 * returns a holder whose fields are final. If a required child is missing, binding stops with a
 * NullPointerException that names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class AddSkusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addMoreItems;

  @NonNull
  public final ScrollView addSkusView;

  /**
   * Same object as rootView: bind passes the root view for both, so no child lookup backs this
   * field.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout skusView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private AddSkusBinding(@NonNull LinearLayout rootView, @NonNull TextView addMoreItems,
      @NonNull ScrollView addSkusView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout skusView, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.addMoreItems = addMoreItems;
    this.addSkusView = addSkusView;
    this.contentLayout = contentLayout;
    this.skusView = skusView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSkusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSkusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater uses parent only to build layout params. Attaching is done
    // by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_skus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSkusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.add_more_items;
      TextView addMoreItems = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addMoreItems == null) {
        break missingId;
      }

      id = R.id.add_skus_view;
      ScrollView addSkusView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (addSkusView == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so the root must be a LinearLayout or this cast
      // throws ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.skus_view;
      LinearLayout skusView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (skusView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child is a whole layout of its own, so it gets its own binding. That nested
      // bind throws in turn if the toolbar lacks its own required views.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new AddSkusBinding(contentLayout, addMoreItems, addSkusView, contentLayout,
          skusView, binding_toolbar);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // add_skus_view returns null, the message names that id in the package:type/name form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
