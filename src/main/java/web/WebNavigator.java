package web;

import android.os.Bundle;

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

    void onLoginRedirect();

    void showHome(boolean animate);

    void showLogin(Bundle args);

    void showInfo();

    void setCartCount(int count);

    void setPageType(byte pageType);

    void onPageStart();

    void onPageLoaded();

    void reload();

    void openExternalUrl(String url);

    void onOpenExternalActivity();

    void requestStoragePermission(PermissionResultListener listener);
}
