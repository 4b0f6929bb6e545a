/*
 * Binds a card whose FrameLayout root holds three text views for a date, a description and a name.
 * inflate builds the view from the home_last_updated_list_card_column layout, whose name differs
 * from the class name, and delegates to bind. bind checks the three IDs in order and throws a
 * NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class HomeLastUpdatedListCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homeLastUpdatedListDate;

  @NonNull
  public final TextView homeLastUpdatedListDescription;

  @NonNull
  public final TextView homeLastUpdatedListName;

  private HomeLastUpdatedListCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView homeLastUpdatedListDate,
      @NonNull TextView homeLastUpdatedListDescription, @NonNull TextView homeLastUpdatedListName) {
    this.rootView = rootView;
    this.homeLastUpdatedListDate = homeLastUpdatedListDate;
    this.homeLastUpdatedListDescription = homeLastUpdatedListDescription;
    this.homeLastUpdatedListName = homeLastUpdatedListName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLastUpdatedListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_last_updated_list_card_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLastUpdatedListCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; if the date is found but the description is missing, id is
    // left at home_last_updated_list_description and that name appears in the message.
    missingId: {
      id = R.id.home_last_updated_list_date;
      TextView homeLastUpdatedListDate = ViewBindings.findChildViewById(rootView, id);
      if (homeLastUpdatedListDate == null) {
        break missingId;
      }

      id = R.id.home_last_updated_list_description;
      TextView homeLastUpdatedListDescription = ViewBindings.findChildViewById(rootView, id);
      if (homeLastUpdatedListDescription == null) {
        break missingId;
      }

      id = R.id.home_last_updated_list_name;
      TextView homeLastUpdatedListName = ViewBindings.findChildViewById(rootView, id);
      if (homeLastUpdatedListName == null) {
        break missingId;
      }

      // Reached only with all three texts found; the root must then be a FrameLayout or the cast
      // throws ClassCastException.
      return new HomeLastUpdatedListCardBinding((FrameLayout) rootView, homeLastUpdatedListDate,
          homeLastUpdatedListDescription, homeLastUpdatedListName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
