/*
 * Binds the 360 screen: a WebView named image360, the buttomLayout container, reset and swipe text
 * views, and a toolbar held as a nested ToolbarPersistedSearchBinding. inflate builds
 * R.layout.activity_three_sixty and passes the root to bind. bind checks the five ids in order and
 * stops at the first missing one. The toolbar's own bind runs last, after every other view has
 * been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ThreeSixtyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttomLayout;

  /**
   * Held as a WebView, so content shown here goes through WebView calls rather than an image
   * setter.
   */
  @NonNull
  public final WebView image360;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView swipeText;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private ThreeSixtyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttomLayout,
      @NonNull WebView image360, @NonNull TextView resetButton, @NonNull TextView swipeText,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.buttomLayout = buttomLayout;
    this.image360 = image360;
    this.resetButton = resetButton;
    this.swipeText = swipeText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeSixtyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeSixtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only shapes layout params. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_three_sixty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeSixtyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.buttom_layout;
      LinearLayout buttomLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttomLayout == null) {
        break missingId;
      }

      id = R.id.image360;
      // The lookup's result is cast on assignment, so a view with this id that is not a WebView
      // throws ClassCastException instead of reaching the missing-id message.
      WebView image360 = ViewBindings.findChildViewById(rootView, id);
      if (image360 == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.swipe_text;
      TextView swipeText = ViewBindings.findChildViewById(rootView, id);
      if (swipeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only presence is checked here; the nested bind below resolves the toolbar's children, and
      // anything it throws passes up unchanged.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast after all lookups succeed, so a root that is not a LinearLayout fails
      // here.
      return new ThreeSixtyBinding((LinearLayout) rootView, buttomLayout, image360, resetButton,
          swipeText, binding_toolbar);
    }
    // id holds the first lookup that returned null, turned into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
