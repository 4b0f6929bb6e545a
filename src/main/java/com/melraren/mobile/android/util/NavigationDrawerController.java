/*
 * Drives a drawer activity's DrawerLayout and navigation view. The constructor links the view to
 * the activity and locks the drawer when it is disabled. enableDrawer attaches a listener and
 * disableDrawer removes it; while attached, the listener brackets each slide with Espresso idling
 * start and end calls, refreshes the rows and sends an analytics action on open, and passes each
 * offset to applySlideOffset. applySlideOffset hides or shows the header, dismisses the keyboard,
 * and shows the items captured by setMenu only when the drawer is fully closed. When enabled is
 * false, setMenu, toggleDrawer, enableDrawer and disableDrawer do nothing.
 */
package com.melraren.mobile.android.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.navigation.NavigationDrawerScrollView;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity;

import java.util.ArrayList;

import analytics.AdobeAnalyticsTracker;

import app.espresso.NavigationDrawerIdling;
import app.espresso.NetworkIdling;

public class NavigationDrawerController {
    /**
     * What the drawer's own rows ask of the controller.
     */
    public interface DrawerCallback {
        void closeDrawer();

        void onSignOutClick();
    }

    private final BaseDrawerActivity activity;
    private DrawerLayout drawerLayout = null;
    private NavigationDrawerScrollView navigationView = null;
    /**
     * Fixed at construction; false also locks the drawer closed.
     */
    private boolean enabled = true;
    /**
     * Visible toolbar items other than Home, captured by setMenu; they are shown only at offset 0
     * and hidden during any slide.
     */
    private final ArrayList pendingMenuItems = new ArrayList<>();
    private Menu menu = null;
    private View headerView = null;
    final String tag = "navigation drawer sliding";
    /**
     * True from the first slide event until the drawer opens or closes, so logStart runs once per
     * movement.
     */
    private boolean sliding = false;
    public final BaseActivity.ActivityMarker emptyCallback = new BaseActivity.ActivityMarker() {
    };
    /**
     * onSignOutClick refreshes the drawer rows before calling activity.signOut, then ends a
     * network idling period.
     */
    public final DrawerCallback callbacks = new DrawerCallback() {
        @Override
        public void closeDrawer() {
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
        }

        @Override
        public void onSignOutClick() {
            if (navigationView != null) {
                navigationView.updateDrawerItems();
            }
            activity.signOut();
            NetworkIdling.Companion.logEnd("onSignOutClick");
        }
    };
    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            sliding = false;
            NavigationDrawerIdling.Companion.logEnd("navigation drawer sliding");
            // The rows are rebuilt each time the drawer finishes opening, and an analytics action
            // is sent.
            navigationView.updateDrawerItems();
            AdobeAnalyticsTracker.getInstance().trackSimpleAction("Navigation Menu");
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            sliding = false;
            // Closing only ends the idling period; the rows are left as they are.
            NavigationDrawerIdling.Companion.logEnd("navigation drawer sliding");
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // the first slide event starts an idling period that ends when the drawer settles
            if (!sliding) {
                sliding = true;
                NavigationDrawerIdling.Companion.logStart("navigation drawer sliding");
            }
            applySlideOffset(slideOffset);
        }
    };

    /**
     * navigationView must not be null. drawerLayout must not be null when enabled is false. The
     * slide listener is not attached here; enableDrawer does that.
     */
    public NavigationDrawerController(BaseDrawerActivity activity, DrawerLayout drawerLayout, NavigationDrawerScrollView navigationView, boolean enabled) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.enabled = enabled;
        this.navigationView.setNavigationCallback(activity);
        this.navigationView.updateDrawerItems();
        if (activity.getBinding() != null) {
            this.headerView = activity.getBinding().header;
        }

        if (!enabled) {
            // lock the drawer closed
            this.drawerLayout.setDrawerLockMode(1);
        }
    }

    /**
     * Builds the controller with the drawer enabled.
     */
    public NavigationDrawerController(BaseDrawerActivity activity, DrawerLayout drawerLayout, NavigationDrawerScrollView navigationView) {
        this(activity, drawerLayout, navigationView, true);
    }

    /**
     * Example: an offset of 0.3 in a non-home activity hides the header, while 0.7 leaves it
     * unchanged; any offset above 0.0 hides the captured items. Nothing menu-related happens until
     * setMenu has stored a menu.
     */
    private void applySlideOffset(float slideOffset) {
        View header = this.headerView;
        if (header != null && slideOffset < 0.5F) {
            if (this.activity instanceof HomeActivity) {
                header.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
            }
        }

        if (this.menu != null) {
            // Focus is cleared from the edit field after the keyboard is hidden.
            if (this.activity.getCurrentFocus() instanceof EditText) {
                Activity current = this.activity;
                KeyboardUtil.hideKeyboard(current, current.getCurrentFocus());
                this.activity.getCurrentFocus().clearFocus();
            }

            for (MenuItem mi : (ArrayList<MenuItem>) pendingMenuItems) {
                if (mi != null) {
                    mi.setVisible(slideOffset == 0.0F);
                }
            }
        }
    }

    /**
     * Replaces any earlier captured items. When the drawer is closed, applying offset 0 makes them
     * visible; while it is open they keep their state until the next slide. menu must not be null
     * when enabled.
     */
    public void setMenu(Menu menu) {
        if (enabled) {
            this.menu = menu;
            this.pendingMenuItems.clear();
            int last = this.menu.size();

            for (int i = 0; i < last; ++i) {
                MenuItem item = this.menu.getItem(i);
                // Items that are already hidden are left out, so drawer movement never reveals
                // them.
                if (item.isVisible() && item.getItemId() != android.R.id.home) {
                    this.pendingMenuItems.add(item);
                }
            }

            DrawerLayout drawer = this.drawerLayout;
            if (drawer != null && !drawer.isDrawerOpen(Gravity.START)) {
                this.applySlideOffset(0.0F);
            }
        }
    }

    /**
     * Returns true in every case, including when the drawer is disabled or there is no layout.
     */
    public Boolean toggleDrawer() {
        if (this.enabled) {
            if (drawerLayout != null) {
                if (activity.getCurrentFocus() instanceof EditText) {
                    KeyboardUtil.hideKeyboard(activity, activity.getCurrentFocus());
                    activity.getCurrentFocus().clearFocus();
                }

                if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
                    this.drawerLayout.closeDrawers();
                } else {
                    this.drawerLayout.openDrawer(Gravity.START);
                }
            }
        }

        return true;
    }

    /**
     * Closes the drawer and detaches the listener, so later slides no longer change idling, the
     * header or the menu.
     */
    public void disableDrawer() {
        if (this.enabled) {
            if (drawerLayout != null) {
                this.drawerLayout.closeDrawers();
                this.drawerLayout.removeDrawerListener(drawerListener);
            }
        }
    }

    /**
     * Attaches the slide listener and, when the drawer is not open, applies offset 0 so the
     * captured items are shown.
     */
    public void enableDrawer() {
        if (this.enabled) {
            if (drawerLayout != null) {
                this.drawerLayout.addDrawerListener(drawerListener);
                if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                    this.applySlideOffset(0.0F);
                }
            }
        }
    }
}
