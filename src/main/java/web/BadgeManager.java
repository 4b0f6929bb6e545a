package web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The web client's load timeout. Message 1, sent two minutes after a load starts and removed when
 * it finishes, stops the spinner and shows the server error.
 */
class BadgeManager extends Handler {

    private final WebNavigator navigator;

    BadgeManager(WebNavigator navigator) {
        super(Looper.getMainLooper());
        this.navigator = navigator;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            navigator.setLoading(false, "AppWebViewClient:timeout");
            navigator.clearNavigation();
        }
    }
}
