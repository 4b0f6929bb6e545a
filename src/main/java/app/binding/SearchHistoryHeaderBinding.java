/*
 * Binds a header layout under a LinearLayout root to typed fields. It holds two RelativeLayout
 * button containers with their icons, an item search label, a clear-all text and an inner header
 * LinearLayout. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * the seven children in order and constructs the binding only when all of them exist; otherwise it
 * throws a NullPointerException with the first missing resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class SearchHistoryHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout barcodeButton;

  @NonNull
  public final ImageView barcodeScanIcon;

  @NonNull
  public final RelativeLayout itemSearchButton;

  @NonNull
  public final ImageView itemSearchIcon;

  @NonNull
  public final TextView itemSearchText;

  @NonNull
  public final TextView recentSearchesClearAll;

  /**
   * A LinearLayout distinct from the root; bind finds it by its own id instead of reusing the
   * root.
   */
  @NonNull
  public final LinearLayout recentSearchesHeader;

  /**
   * Private; assignments go by parameter name, so bind must pass views in exactly this order.
   */
  private SearchHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout barcodeButton, @NonNull ImageView barcodeScanIcon,
      @NonNull RelativeLayout itemSearchButton, @NonNull ImageView itemSearchIcon,
      @NonNull TextView itemSearchText, @NonNull TextView recentSearchesClearAll,
      @NonNull LinearLayout recentSearchesHeader) {
    this.rootView = rootView;
    this.barcodeButton = barcodeButton;
    this.barcodeScanIcon = barcodeScanIcon;
    this.itemSearchButton = itemSearchButton;
    this.itemSearchIcon = itemSearchIcon;
    this.itemSearchText = itemSearchText;
    this.recentSearchesClearAll = recentSearchesClearAll;
    this.recentSearchesHeader = recentSearchesHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout parameters and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater never attaches; the manual attach below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any null lookup breaks here with id holding that lookup's id, and the remaining children are
    // skipped.
    missingId: {
      id = R.id.barcode_button;
      RelativeLayout barcodeButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      id = R.id.barcode_scan_icon;
      ImageView barcodeScanIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanIcon == null) {
        break missingId;
      }

      id = R.id.item_search_button;
      RelativeLayout itemSearchButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemSearchButton == null) {
        break missingId;
      }

      id = R.id.item_search_icon;
      ImageView itemSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemSearchIcon == null) {
        break missingId;
      }

      id = R.id.item_search_text;
      TextView itemSearchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemSearchText == null) {
        break missingId;
      }

      id = R.id.recent_searches_clear_all;
      TextView recentSearchesClearAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesClearAll == null) {
        break missingId;
      }

      id = R.id.recent_searches_header;
      LinearLayout recentSearchesHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesHeader == null) {
        break missingId;
      }

      // RelativeLayouts, ImageViews and TextViews each appear twice in this call, so swapping two
      // of the same type would compile but bind the wrong view.
      return new SearchHistoryHeaderBinding((LinearLayout) rootView, barcodeButton, barcodeScanIcon,
          itemSearchButton, itemSearchIcon, itemSearchText, recentSearchesClearAll,
          recentSearchesHeader);
    }
    // Turns the recorded id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
