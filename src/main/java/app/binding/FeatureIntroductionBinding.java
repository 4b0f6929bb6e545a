/*
 * Inflates or wraps the feature introduction screen, a RelativeLayout holding a ViewPager and a
 * CirclePageIndicator. Both inflate overloads end in bind, which looks up the indicator first and
 * then the pager. It throws a NullPointerException naming whichever id is absent first. Nothing
 * here links the indicator to the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.CirclePageIndicator;

public final class FeatureIntroductionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ViewPager featureIntroductionViewPager;

  private FeatureIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull CirclePageIndicator pageIndicator,
      @NonNull ViewPager featureIntroductionViewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.featureIntroductionViewPager = featureIntroductionViewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters, while false keeps the inflater from attaching.
    // Attachment, if requested, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feature_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are absent the message names the indicator id.
      id = R.id.feature_introduction_indicator;
      CirclePageIndicator pageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.feature_introduction_view_pager;
      ViewPager featureIntroductionViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (featureIntroductionViewPager == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FeatureIntroductionBinding((RelativeLayout) rootView, pageIndicator,
          featureIntroductionViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
