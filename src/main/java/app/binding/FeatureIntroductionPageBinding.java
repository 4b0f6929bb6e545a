/*
 * Binds a feature-introduction page held in a ScrollView, giving typed access to its button, close
 * button, description, image and title. inflate builds the page and defers to bind, which looks up
 * the five children in a fixed order and fails on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class FeatureIntroductionPageBinding {
  private final ScrollView root;

  public final TextView featureIntroductionButton;

  public final TextView featureIntroductionCloseButton;

  public final TextView featureIntroductionDescription;

  public final ImageView featureIntroductionImage;

  public final TextView featureIntroductionTitle;

  /**
   * The short parameter names map onto the longer featureIntroduction-prefixed fields, keeping the
   * same order.
   */
  private FeatureIntroductionPageBinding(ScrollView root, TextView featureIntroductionButton,
      TextView closeButton, TextView description, ImageView image, TextView title) {
    this.root = root;
    this.featureIntroductionButton = featureIntroductionButton;
    this.featureIntroductionCloseButton = closeButton;
    this.featureIntroductionDescription = description;
    this.featureIntroductionImage = image;
    this.featureIntroductionTitle = title;
  }

  public ScrollView getRoot() {
    return root;
  }

  /**
   * The five lookups run in the order of the field declarations, so the first child absent in that
   * order is the one the exception names.
   */
  public static FeatureIntroductionPageBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.feature_introduction_button;
      TextView featureIntroductionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (featureIntroductionButton == null) {
        break missingId;
      }

      id = R.id.feature_introduction_close_button;
      TextView closeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.feature_introduction_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.feature_introduction_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.feature_introduction_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is the last step, so a wrong root type is reported only after all five
      // children are found.
      return new FeatureIntroductionPageBinding((ScrollView) rootView, featureIntroductionButton,
          closeButton, description, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only this three-argument overload exists; passing a null parent is allowed only when
   * attachToParent is false.
   */
  public static FeatureIntroductionPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the inflater applies parent's layout params without adding the view;
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.feature_introduction_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
