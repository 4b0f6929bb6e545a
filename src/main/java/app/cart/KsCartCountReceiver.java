/*
 * Dispatches three broadcast actions to a single registered listener: count update, count removal
 * and offline scans. The update action passes the count extra, or 0 if it is missing. Broadcasts
 * that arrive before a listener is set, or with a null intent, are dropped.
 */
package app.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public class KsCartCountReceiver extends BroadcastReceiver
{
    public interface KsCartListener
    {
        void onKsCartCountRemoved();

        void onKsOfflineScans();

        void onKsCartCountUpdated(int count);
    }

    /**
     * Replaced wholesale by setListener; null stops dispatch.
     */
    private KsCartListener listener;

    public void setListener(KsCartListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (listener == null || intent == null) return;

        // A null action throws NullPointerException; unknown actions fall through with no
        // callback.
        switch (Objects.requireNonNull(intent.getAction())) {
            case "com.melraren.mobile.android.KS_CART_COUNT_UPDATE_ACTION":
                listener.onKsCartCountUpdated(intent.getIntExtra("com.melraren.mobile.android.KS_CART_COUNT_KEY", 0));
                break;

            case "com.melraren.mobile.android.KS_CART_COUNT_REMOVE_ACTION":
                listener.onKsCartCountRemoved();
                break;

            case "com.melraren.mobile.android.KS_CART_COUNT_OFFLINE_SCANS_ACTION":
                listener.onKsOfflineScans();
                break;
        }
    }
}
