/*
 * Binds an existing LinearLayout and resolves a single TextView child, the one with id
 * continue_shopping, which is stored in clearCartButton.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ContinueShoppingBinding {
  private final LinearLayout rootView;

  public final TextView clearCartButton;

  private ContinueShoppingBinding(LinearLayout rootView,
      TextView clearCartButton) {
    this.rootView = rootView;
    this.clearCartButton = clearCartButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContinueShoppingBinding bind(View view) {
    // With only one lookup, no labeled block is needed; the same id constant is used for both the
    // lookup and the error message.
    TextView clearCartButton =
        (TextView) ViewBindings.findChildViewById(view, R.id.continue_shopping);
    if (clearCartButton == null) {
      String missingId =
          view.getResources().getResourceName(R.id.continue_shopping);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ContinueShoppingBinding((LinearLayout) view, clearCartButton);
  }
}
