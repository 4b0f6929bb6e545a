package web;

import android.os.Bundle;

import app.auth.SessionManager;

import com.melraren.mobile.android.util.permissions.PermissionResultListener;

/**
 * The screen that hosts the store web view. The web clients hand it what a page asks for: native
 * screens, the spinner, the cart badge, links it opens itself, and load failures.
 */
public interface WebNavigator {

    void setLoading(boolean show, String caller);

    void clearNavigation();

    void finishFlow();

    void clearNavStack();

    void confirmExit(boolean exitApp);

    boolean handleUrl(String url);

    void onBackRequested();

    void showOfflineOrLoad(String url);

    void loadFromArguments(Bundle args);

    void stopLoading();

    void openInfo();

    void setTitleForType(byte navType);

    void trackScreen(String currentUrl);

    void onPermissionGranted(PermissionResultListener callback);

    void cancelSpinner();

    void promptLogin(SessionManager.PendingAction action);

    void updateCartBadge(int count);

    void reloadCurrentPage();

    void hideWebView();
}
