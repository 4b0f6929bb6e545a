/*
 * Gives typed access to the views of the activity_base layout. inflate builds the view tree
 * without attaching it, adds it to a parent if asked, then passes it to bind. bind looks up each
 * required child by id in a fixed order and wraps the included offline toolbar view in its own
 * binding. It then builds the holder, or throws naming the first id it could not find. The root
 * must be a ProgressBarFrameLayout, because bind casts it to that type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.ProgressBarFrameLayout;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

/**
 * Each view field is final and set once by bind, so a holder always points into the one view tree
 * it was built from.
 */
public final class ActivityBaseBinding {
  @NonNull
  private final ProgressBarFrameLayout rootView;

  @NonNull
  public final FrameLayout activityContent;

  @NonNull
  public final DotProgressBar dotProgressBar;

  /**
   * This is not a raw view but the binding made from the included offline_toolbar_screen view, so
   * its children are reached through it.
   */
  @NonNull
  public final OfflineContentBinding offlineToolbar;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final TextView signalStrength;

  @NonNull
  public final ComposeView signinErrorDialog;

  @NonNull
  public final RelativeLayout signinErrorDialogLayout;

  private ActivityBaseBinding(@NonNull ProgressBarFrameLayout rootView,
      @NonNull FrameLayout activityContent, @NonNull DotProgressBar dotProgressBar,
      @NonNull OfflineContentBinding offlineToolbar, @NonNull RelativeLayout progressBar,
      @NonNull TextView signalStrength, @NonNull ComposeView signinErrorDialog,
      @NonNull RelativeLayout signinErrorDialogLayout) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.dotProgressBar = dotProgressBar;
    this.offlineToolbar = offlineToolbar;
    this.progressBar = progressBar;
    this.signalStrength = signalStrength;
    this.signinErrorDialog = signinErrorDialog;
    this.signinErrorDialogLayout = signinErrorDialogLayout;
  }

  @NonNull
  public ProgressBarFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards, so the root view,
    // not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. Only the
    // first absent view in this order is reported: if activity_content is present but
    // dotProgressBar and signal_strength are both missing, the message names only dotProgressBar.
    missingId: {
      id = R.id.activity_content;
      FrameLayout activityContent = ViewBindings.findChildViewById(rootView, id);
      if (activityContent == null) {
        break missingId;
      }

      id = R.id.dotProgressBar;
      DotProgressBar dotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dotProgressBar == null) {
        break missingId;
      }

      id = R.id.offline_toolbar_screen;
      View offlineToolbar = ViewBindings.findChildViewById(rootView, id);
      if (offlineToolbar == null) {
        break missingId;
      }
      // The included view is bound as its own binding at this point, before the later ids are
      // checked.
      OfflineContentBinding binding_offlineToolbar = OfflineContentBinding.bind(offlineToolbar);

      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      TextView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      id = R.id.signin_error_dialog;
      ComposeView signinErrorDialog = ViewBindings.findChildViewById(rootView, id);
      if (signinErrorDialog == null) {
        break missingId;
      }

      id = R.id.signin_error_dialog_layout;
      RelativeLayout signinErrorDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (signinErrorDialogLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a
      // ProgressBarFrameLayout, even when every child was found.
      return new ActivityBaseBinding((ProgressBarFrameLayout) rootView, activityContent,
          dotProgressBar, binding_offlineToolbar, progressBar, signalStrength, signinErrorDialog,
          signinErrorDialogLayout);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/signal_strength".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
