/*
 * Binds activity_select_tax_jurisdiction, a RelativeLayout root holding a LinearLayout of
 * suggested addresses and a toolbar subtree. The inflate overloads delegate to bind, which
 * requires both children and wraps the toolbar in its own ToolbarPersistedSearchBinding. If either
 * child is missing, bind throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@link RelativeLayout}
 * layouts.
 */
public final class SelectTaxJurisdictionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout suggestedAddresses;

  /**
   * A nested binding rather than a view, built in bind from the subtree under R.id.toolbar.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private SelectTaxJurisdictionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout suggestedAddresses, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.suggestedAddresses = suggestedAddresses;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTaxJurisdictionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTaxJurisdictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand below, which keeps root as the inflated layout. The one-argument
    // overload passes null and false, so it never attaches.
    View root = inflater.inflate(R.layout.activity_select_tax_jurisdiction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTaxJurisdictionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.suggested_addresses;
      LinearLayout suggestedAddresses = ViewBindings.findChildViewById(rootView, R.id.suggested_addresses);
      if (suggestedAddresses == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and passed to the nested bind next. Any exception from that call
      // leaves this method unchanged, and no outer binding is built.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new SelectTaxJurisdictionBinding((RelativeLayout) rootView, suggestedAddresses,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
