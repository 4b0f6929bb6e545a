/*
 * Inflates and binds the no_data_connection layout, rooted in a RelativeLayout, resolving eleven
 * required children by id in the order written. The action bar is an included layout handed to
 * TypeaheadSearchBinding.bind, and the other ten are stored as found views. A missing child stops
 * bind at that point with a NullPointerException naming its resource, so a binding exists only
 * when every child is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class NoDataConnectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding for the included action bar, not the raw view found under
   * R.id.actionBar.
   */
  @NonNull
  public final TypeaheadSearchBinding actionBar;

  @NonNull
  public final LinearLayout goToBarcodeScan;

  @NonNull
  public final LinearLayout goToItemScan;

  @NonNull
  public final TextView goToSettings;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout offlineFeatures;

  /**
   * Typed as plain View because bind applies no cast to the separator lookup.
   */
  @NonNull
  public final View separator;

  /**
   * A RelativeLayout found under R.id.spinner, distinct from progressBar, which is the ProgressBar
   * under its own id.
   */
  @NonNull
  public final RelativeLayout spinner;

  @NonNull
  public final TextView textOfMsg;

  private NoDataConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TypeaheadSearchBinding actionBar, @NonNull LinearLayout goToBarcodeScan,
      @NonNull LinearLayout goToItemScan, @NonNull TextView goToSettings,
      @NonNull ProgressBar progressBar, @NonNull TextView heading, @NonNull ImageView imageView,
      @NonNull LinearLayout offlineFeatures, @NonNull View separator,
      @NonNull RelativeLayout spinner, @NonNull TextView textOfMsg) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.goToBarcodeScan = goToBarcodeScan;
    this.goToItemScan = goToItemScan;
    this.goToSettings = goToSettings;
    this.progressBar = progressBar;
    this.heading = heading;
    this.imageView = imageView;
    this.offlineFeatures = offlineFeatures;
    this.separator = separator;
    this.spinner = spinner;
    this.textOfMsg = textOfMsg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a parent
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the RelativeLayout root itself for bind; parent must be non-null
    // whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.no_data_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataConnectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar's binding is created right after its view is found, before the remaining
      // ten lookups, so a failure in TypeaheadSearchBinding.bind surfaces ahead of any later
      // missing-id error.
      TypeaheadSearchBinding binding_actionBar = TypeaheadSearchBinding.bind(actionBar);

      id = R.id.btn_go_to_barcode_scan;
      // Each cast checks the found view's class; a view of another type under the id throws
      // ClassCastException instead of the missing-view error.
      LinearLayout goToBarcodeScan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (goToBarcodeScan == null) {
        break missingId;
      }

      id = R.id.btn_go_to_item_scan;
      LinearLayout goToItemScan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (goToItemScan == null) {
        break missingId;
      }

      id = R.id.btn_go_to_settings;
      TextView goToSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goToSettings == null) {
        break missingId;
      }

      id = R.id.cirularProgressPanelProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.offline_features;
      LinearLayout offlineFeatures = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (offlineFeatures == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.spinner;
      RelativeLayout spinner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text_of_msg;
      TextView textOfMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOfMsg == null) {
        break missingId;
      }

      return new NoDataConnectionBinding((RelativeLayout) rootView, binding_actionBar,
          goToBarcodeScan, goToItemScan, goToSettings, progressBar, heading, imageView,
          offlineFeatures, separator, spinner, textOfMsg);
    }
    // id names the first lookup that returned null; for example, with every view present except
    // text_of_msg, the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
