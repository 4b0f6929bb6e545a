package com.melraren.mobile.android.util;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;

/**
 * Singleton manager for the navigation stack.
 */

public class NavStackManager {

    private final Stack<NavEntry> navStack;
    private NavEntry currentNav;
    private String sessionRedirectUrl = null;
    /**
     * Created lazily by the first getInstance() call; the private constructor leaves getInstance()
     * as the only way to get an instance.
     */
    private static volatile NavStackManager instance = null;

    private NavStackManager() {
        navStack = new Stack<>();
    }

    public static NavStackManager getInstance() {
        if (null == instance) {
            instance = new NavStackManager();
        }
        return instance;
    }

/** MISC ******************************************************************************************/

    /** Pop the top of the NavStack into the currentNav instance. */
    private NavEntry popNavigation() {
        // An empty stack yields a fresh NavEntry instead of null, so currentNav is never null
        // after a pop.
        if (navStack.isEmpty()) {
            currentNav = new NavEntry();
        } else {
            AppLogger2.logDebug("WEBPAGES", "--- pop NavStack");
            currentNav = navStack.pop();
        }
        return currentNav;
    }

    /** Push the current nav instance to the stack and set the new nav instance as current. */
    private void pushNavigation(NavEntry newNav) {

        // Push current navigation instance to stack.

        if (null != currentNav)
            AppLogger2.logDebug("WEBPAGES", "--- try pushing to stack: " + currentNav.toString());
        // The rules are checked in order and the first match skips the push. In every case newNav
        // still becomes current below, so a skipped currentNav is dropped rather than kept for
        // back navigation. With no current entry, as after clearNavigation(), nothing is pushed.
        if (null == currentNav) {
            AppLogger2.logDebug("WEBPAGES", "--- failed pushing current nav instance to stack: "+
                             "it is null");
        } else if (currentNav.activityName.equalsIgnoreCase(newNav.activityName)){
            AppLogger2.logDebug("WEBPAGES", "--- failed pushing current nav instance to stack "+
                    "(equals new nav instance): " + newNav.toString());
        } else if (!TextUtils.isEmpty(sessionRedirectUrl)
                && !TextUtils.isEmpty(currentNav.activityName)
                && sessionRedirectUrl.equalsIgnoreCase(currentNav.activityName)) {
            // The current page is the session-expired redirect URL (compared ignoring case), so it
            // is left off the stack and back navigation does not return to it.
            AppLogger2.logDebug("WEBPAGES", "--- failed pushing current nav instance to stack " +
                    "(session expired redirect): " + newNav.toString());
        } else if (newNav.enabled &&
                (newNav.type != 73 &&
                        newNav.type != 43 &&
                        newNav.type != 58)) {
            // Do not accept to transform a redirect into a trackable page
            AppLogger2.logDebug("WEBPAGES", "--- failed pushing to stack (is redirect): " +
                    newNav.toString());
        } else if (currentNav.
                activityName.contains("myaccount/signin")){
            // A web sign-in page as current entry is never stacked, so going back skips it.
            AppLogger2.logDebug("WEBPAGES", "--- failed pushing to stack (is web sign in): " +
                    currentNav.activityName);
        } else if (newNav.label != null && currentNav.label != null &&
                newNav.label.equalsIgnoreCase(currentNav.label) &&
                !newNav.label.equalsIgnoreCase("cs_browse_main") &&
                !(newNav.type == 91 || newNav.type == 94)){
            // Page types 91 and 94 are pushed even when the navId repeats
            AppLogger2.logDebug("WEBPAGES", "--- failed pushing to stack (same navId): " +
                    newNav.toString());
        } else {
            // Reached only when no skip rule matched.
            navStack.push(currentNav);
            AppLogger2.logDebug("WEBPAGES", "--- pushed current nav instance to stack: " +
                    currentNav.toString());
        }

        // Set currentNav to new navigation instance.

        currentNav = newNav;
        // From here currentNav is always newNav, pushed or not.
        AppLogger2.logDebug("WEBPAGES", "--- update current nav instance: " + currentNav.toString());
    }

/** TRACK *****************************************************************************************/

    /** Track a web page under the base URL (PDFs excluded) as the current navigation page
     *  instance. If current page and new page are different push current NavEntry to the
     *  NavStack, otherwise replace the current NavEntry. */
    public void trackPage(NavEntry newNav) {
        // Only URLs that start with UrlManager.baseUrl and contain no ".pdf" anywhere, both
        // checked case-insensitively, are tracked. Any other URL leaves the stack and current
        // entry unchanged.
        if (null != newNav.activityName &&
                newNav.activityName.toLowerCase(Locale.getDefault())
                        .startsWith(UrlManager.baseUrl.toLowerCase(Locale.getDefault())) &&
                !newNav.activityName.toLowerCase(Locale.getDefault()).contains(".pdf")) {
            NavEntry currentNav = getCurrentNav();
            // With no current URL, or the same URL ignoring case (a reload), the entry is replaced
            // instead of pushed, so repeats do not pile up on the stack.
            if (null == currentNav || null == currentNav.activityName ||
                    currentNav.activityName.equalsIgnoreCase(newNav.activityName)) {
                replaceCurrent(newNav);
            } else {
                pushNavigation(newNav);
            }
        }
    }

    /**
     * Only builds and logs the entry; it is not tracked until passed to trackPage() or another
     * tracking method.
     */
    public NavEntry createNav(String activityName, String activityPageProductId, byte pageType) {
        NavEntry newNav = new NavEntry(activityName, activityPageProductId, pageType);
        AppLogger2.logDebug("WEBPAGES", "-3- new nav instance: " + newNav.toString());
        return newNav;
    }

    /** Create a new NavEntry, initialize it with the specified page type, and make it the current
     *  navigation page instance. If current page and new page are different push current NavEntry
     *  to the NavStack. */
    public NavEntry openPage(String pageTitle, byte pageType) {
        NavEntry newNav = new NavEntry(pageTitle, pageType);
        AppLogger2.logDebug("WEBPAGES", "-1- new nav instance: " + newNav.toString());
        pushNavigation(newNav);
        // pushNavigation() always sets currentNav to newNav, so this returns the entry just
        // created.
        return currentNav;
    }

    public NavEntry openPageWithId(String pageTitle, String pageId, byte pageType) {
        NavEntry newNav = new NavEntry(pageTitle, pageId, pageType);
        AppLogger2.logDebug("WEBPAGES", "-5- new nav instance: " + newNav.toString());
        pushNavigation(newNav);
        return currentNav;
    }

    public void clearNavigation() {
        AppLogger2.logDebug("WEBPAGES", "--- flushNavigation");
        // Both must be reset together; a null current makes the next pushNavigation() skip its
        // push.
        navStack.clear();
        currentNav = null;
    }

    public NavEntry getCurrentNav() {
        return currentNav;
    }

    /**
     * Returns the live stack itself, so changes made by the caller act on this manager's state.
     */
    public Stack getNavStack() {
        return navStack;
    }

    public void dumpNavigationState(FragmentActivity activity) {
        AppLogger2.logInfo("WEBPAGES", "===========================================================");
        AppLogger2.logInfo("WEBPAGES", "=   NAVIGATION STACK:");
        // Stack iterates from bottom to top, so index 0 is the oldest entry.
        Iterator iterator = navStack.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            NavEntry navEntry = (NavEntry) iterator.next();
            AppLogger2.logInfo("WEBPAGES", "=       " + index + " - " + navEntry.toString());
            index++;
        }
        if (null != currentNav) {
            AppLogger2.logInfo("WEBPAGES", "=   DISPLAYING (NOT ON STACK):");
            AppLogger2.logInfo("WEBPAGES", "=       " + currentNav.toString());
        }
        AppLogger2.logInfo("WEBPAGES", "=   FRAGMENT MANAGER BACK STACK:");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        for (int i = 0; i < fragmentManager.getBackStackEntryCount() ; i++) {
            AppLogger2.logInfo("WEBPAGES",
                    "=       " + i + " - " + fragmentManager.getBackStackEntryAt(i).getName());
        }
        AppLogger2.logInfo("WEBPAGES", "===========================================================");
    }

/** POP ********************************************************************************************/

    /** Go back to previous page on the NavStack. */
    public void goBack() {
        // The popped entry replaces the current one, which is discarded.
        popNavigation();
    }

    /** Go back to the next returnable page on the NavStack. */
    public NavEntry popToVisiblePage() {
        popNavigation();
        // Entries whose returnable flag is false are discarded until a returnable one becomes
        // current.
        while (null != currentNav && !currentNav.returnable) {
            popNavigation();
        }
        return currentNav;
    }

    /** Replace currentNav instance. */
    public void replaceCurrent(NavEntry newNav) {

        // Replace current nav instance.

        currentNav = newNav;
        // The stack is untouched; the previous current entry is dropped.
        AppLogger2.logDebug("WEBPAGES",
                "--- updated current web instance to redirect url: " + currentNav.activityName);
    }

    /** Update the pageType of the current navigation instance. */
    public void updatePageType(byte oldPageType, byte newPageType) {
        // oldPageType is only used in the log message; with no current entry only the log is
        // written.
        if (null != currentNav) {
            currentNav.setType(newPageType);
        }
        AppLogger2.logDebug("WEBPAGES", "--- updated current web instance pageType " +
                "from " + PageNames.toPageName(oldPageType) + " to " +
                PageNames.toPageName(newPageType));
    }

    /**
     * Null or empty disables the session-redirect rule in pushNavigation(); otherwise it is
     * compared ignoring case to the current activityName.
     */
    public void setSessionRedirectUrl(String sessionRedirectUrl) {
        this.sessionRedirectUrl = sessionRedirectUrl;
    }

}
