/*
 * Wraps the activity_custom_catg layout, whose root is a CustCatgTabHost holding a
 * CustCatgViewPager, a tab strip, a title and a progress area with a DotProgressBar. inflate
 * creates the tree and passes it to bind. bind casts the root, finds seven children by id and
 * stores them all, or throws naming the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;
import com.melraren.mobile.android.widget.CustCatgTabHost;
import com.melraren.mobile.android.widget.CustCatgViewPager;

public final class CustomCatgBinding {
  private final CustCatgTabHost rootView;

  /**
   * Refers to the same object as rootView; bind fills both from a single cast of the root.
   */
  public final CustCatgTabHost tabHost;

  public final CustCatgViewPager viewPager;

  public final RelativeLayout progressView;

  public final TextView tabPageTitle;

  public final LinearLayout tabsLayout;

  public final DotProgressBar dotProgressBar;

  public final FrameLayout tabContent;

  public final TabWidget tabs;

  private CustomCatgBinding(CustCatgTabHost rootView, CustCatgTabHost tabHost,
      CustCatgViewPager viewPager, RelativeLayout progressView, TextView tabPageTitle,
      LinearLayout tabsLayout, DotProgressBar dotProgressBar, FrameLayout tabContent,
      TabWidget tabs) {
    this.rootView = rootView;
    this.tabHost = tabHost;
    this.viewPager = viewPager;
    this.progressView = progressView;
    this.tabPageTitle = tabPageTitle;
    this.tabsLayout = tabsLayout;
    this.dotProgressBar = dotProgressBar;
    this.tabContent = tabContent;
    this.tabs = tabs;
  }

  public CustCatgTabHost getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no parent-supplied layout parameters until it is
   * placed somewhere.
   */
  public static CustomCatgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomCatgBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the explicit addView below so that the inflater returns the tab host
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_custom_catg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomCatgBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is taken by cast rather than by lookup, because findChildViewById only searches
      // below rootView; a root of another type throws ClassCastException here before any id is
      // checked.
      CustCatgTabHost tabHost = (CustCatgTabHost) rootView;

      id = R.id.activity_custom_catg_viewpager;
      CustCatgViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.cc_progress_view;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.cc_tab_page_title;
      TextView tabPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabPageTitle == null) {
        break missingId;
      }

      id = R.id.cc_tabs_layout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.dotProgressBar;
      DotProgressBar dotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dotProgressBar == null) {
        break missingId;
      }

      // This lookup and the next use the platform ids android.R.id.tabcontent and
      // android.R.id.tabs rather than app ids, the ids the framework TabHost uses for its content
      // frame and tab widget.
      id = android.R.id.tabcontent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new CustomCatgBinding((CustCatgTabHost) rootView, tabHost, viewPager, progressView,
          tabPageTitle, tabsLayout, dotProgressBar, tabContent, tabs);
    }
    // Platform ids resolve to names in the android package, so a missing tab strip is reported as
    // android:id/tabs rather than under the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
