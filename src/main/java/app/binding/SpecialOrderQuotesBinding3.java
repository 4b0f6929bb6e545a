package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Wraps an already inflated quotes view holding an empty-state layout and the quote list; the root
 * must be a LinearLayout.
 */
public final class SpecialOrderQuotesBinding3 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noQuotesView;

  @NonNull
  public final RecyclerView recyclerView;

  private SpecialOrderQuotesBinding3(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noQuotesView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noQuotesView = noQuotesView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialOrderQuotesBinding3 bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The empty-state view is checked first, so it is the one reported when both are missing.
    missingId: {
      id = R.id.activity_special_order_quotes_no_quotes_view;
      LinearLayout noQuotesView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noQuotesView == null) {
        break missingId;
      }

      id = R.id.activity_special_order_quotes_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SpecialOrderQuotesBinding3((LinearLayout) rootView, noQuotesView, recyclerView);
    }
    // id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
