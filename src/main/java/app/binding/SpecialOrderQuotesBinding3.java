/*
 * Binds an already inflated LinearLayout holding an empty-state LinearLayout and a RecyclerView,
 * found in that order by id, and throws a NullPointerException naming the first id that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class SpecialOrderQuotesBinding3 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView list;

  private SpecialOrderQuotesBinding3(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyState, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.list = list;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialOrderQuotesBinding3 bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.activity_special_order_quotes_no_quotes_view;
      // The generic lookup's result is checked as LinearLayout on assignment, so a view of another
      // class under this id throws ClassCastException.
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.activity_special_order_quotes_recycler_view;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new SpecialOrderQuotesBinding3((LinearLayout) rootView, emptyState, list);
    }
    // id still names the failed lookup; if the empty-state view exists but the list does not, the
    // message names the recycler view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
