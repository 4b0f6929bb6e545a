/*
 * Inflates or wraps the custom category layout, whose root is a CustCatgTabHost, and exposes its
 * tab strip, progress view, tab content frame and CustCatgViewPager. bind mixes app ids with the
 * framework ids android.R.id.tabcontent and android.R.id.tabs. It checks them in a fixed order and
 * throws naming the first absent one. tabHost and getRoot() refer to the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.CustCatgTabHost;
import com.melraren.mobile.android.widget.CustCatgViewPager;

public final class CustomCategoryBinding {
  @NonNull
  private final CustCatgTabHost rootView;

  @NonNull
  public final LinearLayout ccTabsLayout;

  @NonNull
  public final RelativeLayout ccTabsProgressView;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Assigned from the root in bind rather than looked up, so it equals getRoot().
   */
  @NonNull
  public final CustCatgTabHost tabHost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final CustCatgViewPager viewpager;

  private CustomCategoryBinding(@NonNull CustCatgTabHost rootView,
      @NonNull LinearLayout ccTabsLayout, @NonNull RelativeLayout ccTabsProgressView,
      @NonNull FrameLayout tabcontent, @NonNull CustCatgTabHost tabHost, @NonNull TabWidget tabs,
      @NonNull CustCatgViewPager viewpager) {
    this.rootView = rootView;
    this.ccTabsLayout = ccTabsLayout;
    this.ccTabsProgressView = ccTabsProgressView;
    this.tabcontent = tabcontent;
    this.tabHost = tabHost;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @NonNull
  public CustCatgTabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens via addView, so bind
    // always receives the standalone root.
    View root = inflater.inflate(R.layout.fragment_custom_catg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cc_tabs_layout;
      LinearLayout ccTabsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ccTabsLayout == null) {
        break missingId;
      }

      id = R.id.cc_tabs_progress_view;
      RelativeLayout ccTabsProgressView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ccTabsProgressView == null) {
        break missingId;
      }

      // Framework id from android.R, so if it is absent getResourceName gives a name in the
      // "android:id/..." form.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type throws ClassCastException only after
      // the first three ids were found.
      CustCatgTabHost tabHost = (CustCatgTabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = (TabWidget) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The result is cast, so a view of another class at this id throws ClassCastException rather
      // than reaching the absent-id path.
      CustCatgViewPager viewpager = (CustCatgViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new CustomCategoryBinding((CustCatgTabHost) rootView, ccTabsLayout, ccTabsProgressView,
          tabcontent, tabHost, tabs, viewpager);
    }
    // id is the last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
