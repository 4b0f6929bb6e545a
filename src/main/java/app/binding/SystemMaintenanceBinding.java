/*
 * Binds a maintenance screen whose RelativeLayout root holds a text view for a phone number.
 * inflate creates the layout, with a one-argument form for a detached root, and bind finds the
 * text view or throws naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SystemMaintenanceBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView maintenancePhone;

  private SystemMaintenanceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView maintenancePhone) {
    this.rootView = rootView;
    this.maintenancePhone = maintenancePhone;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching is false lets the root take layout parameters from it
    // without being added twice.
    View root = inflater.inflate(R.layout.activity_system_maintenance_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMaintenanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    // There is only one lookup, so any missing-view exception names maintenance_phone; a root that
    // is not a RelativeLayout fails at the cast instead.
    missingId: {
      id = R.id.maintenance_phone;
      TextView maintenancePhone = ViewBindings.findChildViewById(rootView, id);
      if (maintenancePhone == null) {
        break missingId;
      }

      return new SystemMaintenanceBinding((RelativeLayout) rootView, maintenancePhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
