/*
 * Binds a LinearLayout with a warning header and a warning message TextView, and fails with the
 * missing child's resource name if either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class OmsWarningBinding {
  private final LinearLayout root;

  public final TextView warningHeader;

  public final TextView warningMessages;

  private OmsWarningBinding(LinearLayout root, TextView warningHeader, TextView warningMessages) {
    this.root = root;
    this.warningHeader = warningHeader;
    this.warningMessages = warningMessages;
  }

  /**
   * The header is checked first, so when both children are missing the exception names the header
   * id.
   */
  public static OmsWarningBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.oms_warning_header;
      TextView warningHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningHeader == null) {
        break missingId;
      }

      id = R.id.oms_warning_messages;
      TextView warningMessages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningMessages == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both children are found.
      return new OmsWarningBinding((LinearLayout) rootView, warningHeader, warningMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
