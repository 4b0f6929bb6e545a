/*
 * Gives typed access to a single checkout setting row: its name text and the row container. bind
 * checks the one required child directly instead of running a nested lookup chain, and reuses the
 * root as the container. As a result, checkoutSettingRow and getRoot return the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class CheckoutSettingRowBinding {
    private final LinearLayout rootView;

    public final TextView checkoutSettingName;

    public final LinearLayout checkoutSettingRow;

    private CheckoutSettingRowBinding(LinearLayout rootView, TextView settingName,
            LinearLayout settingContainer) {
        this.rootView = rootView;
        this.checkoutSettingName = settingName;
        this.checkoutSettingRow = settingContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CheckoutSettingRowBinding bind(View rootView) {
        // A null result means no descendant has checkout_setting_name. The id is then turned into
        // its resource name for the exception text.
        TextView settingName = (TextView) ViewBindings.findChildViewById(rootView, R.id.checkout_setting_name);
        if (settingName == null) {
            String missingId = rootView.getResources().getResourceName(R.id.checkout_setting_name);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root layout itself serves as the setting container.
        LinearLayout settingContainer = (LinearLayout) rootView;

        return new CheckoutSettingRowBinding((LinearLayout) rootView, settingName, settingContainer);
    }

    public static CheckoutSettingRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // parent is used here only for layout parameters. It must be non-null when attachToParent
        // is true, because addView is called on it below.
        View root = inflater.inflate(R.layout.checkout_setting_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
