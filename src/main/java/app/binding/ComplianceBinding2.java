/*
 * Binds an already inflated LinearLayout and finds its two LinearLayout children by id, compliance
 * icons first and motor efficiency content second. bind either returns a binding holding both or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ComplianceBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout complianceIcons;

  @NonNull
  public final LinearLayout motorEfficiencyContent;

  private ComplianceBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout complianceIcons, @NonNull LinearLayout motorEfficiencyContent) {
    this.rootView = rootView;
    this.complianceIcons = complianceIcons;
    this.motorEfficiencyContent = motorEfficiencyContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplianceBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.compliance_icons;
      // The lookup searches the root's descendants; the generic result is checked as LinearLayout
      // on assignment, so a view of another type under this id throws ClassCastException.
      LinearLayout complianceIcons = ViewBindings.findChildViewById(rootView, id);
      if (complianceIcons == null) {
        break missingId;
      }

      id = R.id.motor_efficiency_content;
      LinearLayout motorEfficiencyContent = ViewBindings.findChildViewById(rootView, id);
      if (motorEfficiencyContent == null) {
        break missingId;
      }

      return new ComplianceBinding2((LinearLayout) rootView, complianceIcons,
          motorEfficiencyContent);
    }
    // id still holds the last id tried, so when both views are absent the message names
    // compliance_icons, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
