/*
 * Binds a single-row layout, a LinearLayout root with one TextView, to typed fields. It can be
 * reached through either inflate overload or through bind; bind throws a NullPointerException
 * naming the id when the TextView cannot be found beneath the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class NoSearchResultsRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances exist only after bind has found the TextView.
   */
  private NoSearchResultsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSearchResultsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root receives no parent-generated layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSearchResultsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater never attaches; the root is added by hand
    // only when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.suggestion_row_for_no_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSearchResultsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block, skipping the return and reaching the exception
    // below.
    missingId: {
      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a LinearLayout.
      return new NoSearchResultsRowBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
