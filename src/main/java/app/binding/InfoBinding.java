/*
 * Binds the info screen, whose root is a ScrollView holding three LinearLayout lists for contact
 * and feedback, app sharing, and terms and policy entries. inflate creates R.layout.activity_info
 * and passes it to bind. bind casts the root and then finds the three lists in order, failing on
 * the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class InfoBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Refers to the same object as rootView, since both are set from the single root passed to bind.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout contactFeedbackList;

  @NonNull
  public final LinearLayout shareAppList;

  @NonNull
  public final LinearLayout termsPolicyList;

  private InfoBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull LinearLayout contactFeedbackList, @NonNull LinearLayout shareAppList,
      @NonNull LinearLayout termsPolicyList) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contactFeedbackList = contactFeedbackList;
    this.shareAppList = shareAppList;
    this.termsPolicyList = termsPolicyList;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced to false so the parent only supplies layout params. The addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ScrollView throws
      // ClassCastException at once, even when all three children are present.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.contact_feedback_list;
      LinearLayout contactFeedbackList = ViewBindings.findChildViewById(rootView, id);
      if (contactFeedbackList == null) {
        break missingId;
      }

      id = R.id.share_app_list;
      LinearLayout shareAppList = ViewBindings.findChildViewById(rootView, id);
      if (shareAppList == null) {
        break missingId;
      }

      id = R.id.terms_policy_list;
      LinearLayout termsPolicyList = ViewBindings.findChildViewById(rootView, id);
      if (termsPolicyList == null) {
        break missingId;
      }

      return new InfoBinding((ScrollView) rootView, scrollView, contactFeedbackList, shareAppList,
          termsPolicyList);
    }
    // Only reached by a break, so id names the first of the three lists that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
