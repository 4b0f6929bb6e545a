/*
 * Binds a row layout whose root view is itself the account TextView, so no child lookup is needed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melraren.mobile.android.R;

public final class KsAccountRowV2Binding {
  private final TextView rootView;

  public final TextView accountText;

  private KsAccountRowV2Binding(TextView rootView, TextView accountText) {
    this.rootView = rootView;
    this.accountText = accountText;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static KsAccountRowV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ks_account_row_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects a null view with a NullPointerException carrying the message rootView; otherwise it
   * casts the root to TextView and stores it as both root and accountText, so getRoot and
   * accountText are the same object.
   */
  public static KsAccountRowV2Binding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView accountText = (TextView) rootView;

    return new KsAccountRowV2Binding((TextView) rootView, accountText);
  }
}
