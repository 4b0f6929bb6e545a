/*
 * Receives cart-count broadcasts and forwards them to one registered listener. An update action
 * passes the count extra, defaulting to 0 when it is absent. A remove action signals removal.
 */
package app.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public class CartCountReceiver extends android.content.BroadcastReceiver
{
    public interface CartCountListener
    {
        void onCartCountUpdated(int count);

        void onCartCountRemoved();
    }

    /**
     * Only one listener is held; setListener replaces any previous one, and null stops forwarding.
     */
    private CartCountListener listener;

    public void setListener(CartCountListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (listener == null || intent == null) return;

        // An intent with no action throws NullPointerException here; any other action falls
        // through without effect.
        switch (Objects.requireNonNull(intent.getAction())) {
            case "com.melraren.mobile.android.CART_COUNT_UPDATE_ACTION":
                listener.onCartCountUpdated(intent.getIntExtra("com.melraren.mobile.android.CART_COUNT_KEY", 0));
                break;

            case "com.melraren.mobile.android.CART_COUNT_REMOVE_ACTION":
                listener.onCartCountRemoved();
                break;
        }
    }
}
