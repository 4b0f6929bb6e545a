/*
 * Binds the product_compare_rta layout, a ConstraintLayout root with two TextViews and two
 * ImageViews, into final fields. Only the three-argument inflate is offered. It inflates against
 * the given parent, attaches by hand when asked, and delegates to bind. bind builds the binding
 * only when all four children are found and otherwise throws a NullPointerException naming the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@link androidx.constraintlayout.widget.ConstraintLayout}
 * layouts.
 */
public final class ProductCompareRtaBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView productCompareRta;

  @NonNull
  public final ImageView productCompareRtaAlertIcon;

  @NonNull
  public final ImageView rtaWeatherAlertIcon;

  @NonNull
  public final TextView rtaWeatherAlertMessage;

  /**
   * The rtaAlertIcon parameter is stored in productCompareRtaAlertIcon. Both ImageViews and both
   * TextViews share a type, so the argument order at the call in bind is the only thing keeping
   * them apart.
   */
  private ProductCompareRtaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView productCompareRta,
      @NonNull ImageView rtaAlertIcon, @NonNull ImageView rtaWeatherAlertIcon,
      @NonNull TextView rtaWeatherAlertMessage) {
    this.rootView = rootView;
    this.productCompareRta = productCompareRta;
    this.productCompareRtaAlertIcon = rtaAlertIcon;
    this.rtaWeatherAlertIcon = rtaWeatherAlertIcon;
    this.rtaWeatherAlertMessage = rtaWeatherAlertMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCompareRtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to addView below so that root is the inflated layout and not the parent.
    // A null parent with attachToParent true therefore throws at addView.
    View root = inflater.inflate(R.layout.product_compare_rta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCompareRtaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each lookup, so a break reports exactly the view that was absent. productCompareRta
    // is checked first.
    missingId: {
      id = R.id.product_compare_rta;
      TextView productCompareRta = ViewBindings.findChildViewById(rootView, R.id.product_compare_rta);
      if (productCompareRta == null) {
        break missingId;
      }

      id = R.id.product_compare_rta_alert_icon;
      ImageView rtaAlertIcon = ViewBindings.findChildViewById(rootView, R.id.product_compare_rta_alert_icon);
      if (rtaAlertIcon == null) {
        break missingId;
      }

      id = R.id.product_compare_rta_weather_alert_icon;
      ImageView rtaWeatherAlertIcon = ViewBindings.findChildViewById(rootView, R.id.product_compare_rta_weather_alert_icon);
      if (rtaWeatherAlertIcon == null) {
        break missingId;
      }

      id = R.id.product_compare_rta_weather_alert_message;
      TextView rtaWeatherAlertMessage = ViewBindings.findChildViewById(rootView, R.id.product_compare_rta_weather_alert_message);
      if (rtaWeatherAlertMessage == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the four lookups, so a root of another class raises
      // ClassCastException here.
      return new ProductCompareRtaBinding((ConstraintLayout) rootView, productCompareRta, rtaAlertIcon,
          rtaWeatherAlertIcon, rtaWeatherAlertMessage);
    }
    // getResourceName yields the full resource name; for example, a missing weather alert icon
    // ends the message with id/product_compare_rta_weather_alert_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
