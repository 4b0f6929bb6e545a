/*
 * Binds a settings layout with five toggles: biometric, lorlador mode, oms notifications, reminder
 * push notifications and ship notifications. Each is found as a SwitchMaterial alongside a
 * LinearLayout and one or two TextViews whose ids share its prefix. The layout also has order and
 * pending action status labels, a sign-in TextView and a customer service view. bind resolves
 * twenty-two child ids one after another and builds the object only once every lookup succeeds;
 * the first missing id is reported in a NullPointerException. Both inflate overloads use the same
 * layout and end in bind, so an inflated screen gets the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class SettingsV2Binding {
    /**
     * Named as a checkbox but typed as SwitchMaterial, so only the switch and CompoundButton API
     * applies.
     */
    public final SwitchMaterial biometricCheckbox;

    /**
     * The LinearLayout under biometric_layout. It is a separate view from the switch, so its
     * visibility and the switch's checked state are independent.
     */
    public final LinearLayout biometricLayout;

    public final TextView biometricSetting;

    public final TextView biometricVerification;

    /**
     * Kept as a plain View: bind accepts any class under call_customer_service, and callers that
     * need a specific widget must cast it themselves.
     */
    public final View callCustomerService;

    public final LinearLayout lorladorModeLayout;

    /**
     * Found under lorlador_mode_on_off, so the field name does not follow the id.
     */
    public final SwitchMaterial lorladorModeSwitch;

    public final TextView lorladorModeSetting;

    public final TextView lorladorModeVerification;

    /**
     * Unlike the biometric pair, the oms container is looked up before its switch.
     */
    public final LinearLayout omsNotificationLayout;

    public final SwitchMaterial omsNotificationSwitch;

    public final TextView omsText;

    /**
     * The two status labels sit outside the toggle groups and are looked up between oms_text and
     * the reminder ids.
     */
    public final TextView orderStatus;

    public final TextView pendingActionStatus;

    /**
     * bind looks up the description before the header, so when both are missing the description's
     * id is the one reported.
     */
    public final TextView reminderPushDescription;

    public final TextView reminderPushHeader;

    /**
     * The field name keeps the word Notifications, which the constructor parameter
     * reminderPushLayout drops. Both refer to reminder_push_notifications_layout.
     */
    public final LinearLayout reminderPushNotificationsLayout;

    public final SwitchMaterial reminderPushSwitch;

    /**
     * Its id, shipNotificationLayout, is camelCase while the neighbouring ship ids use
     * underscores, so any lookup by name must match that spelling exactly.
     */
    public final LinearLayout shipNotificationLayout;

    public final SwitchMaterial shipNotificationSwitch;

    public final TextView shipText;

    /**
     * Typed as a TextView, not a Button, so click handling comes from the View API.
     */
    public final TextView signInButton;

    /**
     * Always the LinearLayout that bind cast from rootView, and reachable only through getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Parameter order matches the lookup order in bind. Many neighbouring parameters share a type,
     * so a swapped argument would still compile while wiring the wrong view to a field.
     */
    private SettingsV2Binding(LinearLayout rootView, SwitchMaterial biometricCheckbox,
            LinearLayout biometricLayout, TextView biometricSetting,
            TextView biometricVerification, View callCustomerServiceView,
            LinearLayout lorladorModeLayout, SwitchMaterial lorladorModeSwitch,
            TextView lorladorModeSetting, TextView lorladorModeVerification,
            LinearLayout omsNotificationLayout, SwitchMaterial omsNotificationSwitch,
            TextView omsText, TextView orderStatus, TextView pendingActionStatus,
            TextView reminderPushDescription, TextView reminderPushHeader,
            LinearLayout reminderPushLayout, SwitchMaterial reminderPushSwitch,
            LinearLayout shipNotificationLayout, SwitchMaterial shipNotificationSwitch,
            TextView shipText, TextView signInButton) {
        this.rootView = rootView;
        this.biometricCheckbox = biometricCheckbox;
        this.biometricLayout = biometricLayout;
        this.biometricSetting = biometricSetting;
        this.biometricVerification = biometricVerification;
        this.callCustomerService = callCustomerServiceView;
        this.lorladorModeLayout = lorladorModeLayout;
        this.lorladorModeSwitch = lorladorModeSwitch;
        this.lorladorModeSetting = lorladorModeSetting;
        this.lorladorModeVerification = lorladorModeVerification;
        this.omsNotificationLayout = omsNotificationLayout;
        this.omsNotificationSwitch = omsNotificationSwitch;
        this.omsText = omsText;
        this.orderStatus = orderStatus;
        this.pendingActionStatus = pendingActionStatus;
        this.reminderPushDescription = reminderPushDescription;
        this.reminderPushHeader = reminderPushHeader;
        this.reminderPushNotificationsLayout = reminderPushLayout;
        this.reminderPushSwitch = reminderPushSwitch;
        this.shipNotificationLayout = shipNotificationLayout;
        this.shipNotificationSwitch = shipNotificationSwitch;
        this.shipText = shipText;
        this.signInButton = signInButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Twenty-two lookups run strictly in sequence inside the labelled block. Each step reassigns
     * id before its lookup, so when a null ends the chain, id names that missing view. Casts
     * happen as views are found, so an id attached to a view of a different class throws
     * ClassCastException instead.
     */
    public static SettingsV2Binding bind(View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.biometric_checkbox;
            SwitchMaterial biometricCheckbox = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (biometricCheckbox != null) {
                id = R.id.biometric_layout;
                LinearLayout biometricLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (biometricLayout != null) {
                    id = R.id.biometric_setting;
                    TextView biometricSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (biometricSetting != null) {
                        id = R.id.biometric_verification;
                        TextView biometricVerification = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (biometricVerification != null) {
                            // The only lookup here without a cast, so a view of any class passes.
                            id = R.id.call_customer_service;
                            View callCustomerServiceView = ViewBindings.findChildViewById(rootView, id);
                            if (callCustomerServiceView != null) {
                                id = R.id.lorlador_mode_layout;
                                LinearLayout lorladorModeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (lorladorModeLayout != null) {
                                    // The lorlador switch id ends in on_off, as do the oms and
                                    // ship switch ids. The biometric and reminder switches end in
                                    // checkbox and toggle instead.
                                    id = R.id.lorlador_mode_on_off;
                                    SwitchMaterial lorladorModeSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                    if (lorladorModeSwitch != null) {
                                        id = R.id.lorlador_mode_setting;
                                        TextView lorladorModeSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (lorladorModeSetting != null) {
                                            id = R.id.lorlador_mode_verification;
                                            TextView lorladorModeVerification = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (lorladorModeVerification != null) {
                                                // The oms, order, pending action and reminder ids
                                                // are checked from here on. A failure among them
                                                // means the nine biometric, customer service and
                                                // lorlador lookups have already succeeded.
                                                id = R.id.oms_notification_layout;
                                                LinearLayout omsNotificationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (omsNotificationLayout != null) {
                                                    id = R.id.oms_notification_on_off;
                                                    SwitchMaterial omsNotificationSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                    if (omsNotificationSwitch != null) {
                                                        id = R.id.oms_text;
                                                        TextView omsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (omsText != null) {
                                                            id = R.id.order_status;
                                                            TextView orderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (orderStatus != null) {
                                                                id = R.id.pending_action_status;
                                                                TextView pendingActionStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (pendingActionStatus != null) {
                                                                    id = R.id.reminder_push_notifications_description;
                                                                    TextView reminderPushDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (reminderPushDescription != null) {
                                                                        id = R.id.reminder_push_notifications_header;
                                                                        TextView reminderPushHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (reminderPushHeader != null) {
                                                                            id = R.id.reminder_push_notifications_layout;
                                                                            LinearLayout reminderPushLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (reminderPushLayout != null) {
                                                                                // Last of the four reminder lookups. After it, only
                                                                                // the three ship ids and sign_in_button remain.
                                                                                id = R.id.reminder_push_notifications_toggle;
                                                                                SwitchMaterial reminderPushSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                                                if (reminderPushSwitch != null) {
                                                                                    id = R.id.shipNotificationLayout;
                                                                                    LinearLayout shipNotificationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (shipNotificationLayout != null) {
                                                                                        id = R.id.ship_notification_on_off;
                                                                                        SwitchMaterial shipNotificationSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (shipNotificationSwitch != null) {
                                                                                            id = R.id.ship_text;
                                                                                            TextView shipText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (shipText != null) {
                                                                                                // Final lookup. If sign_in_button is the only
                                                                                                // missing view, all twenty-one earlier lookups have
                                                                                                // run before the exception.
                                                                                                id = R.id.sign_in_button;
                                                                                                TextView signInButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (signInButton != null) {
                                                                                                    // All twenty-two values are non-null here, so every
                                                                                                    // public field of the new binding can be used
                                                                                                    // without null checks.
                                                                                                    return new SettingsV2Binding((LinearLayout) rootView, biometricCheckbox,
                                                                                                            biometricLayout, biometricSetting, biometricVerification, callCustomerServiceView,
                                                                                                            lorladorModeLayout, lorladorModeSwitch, lorladorModeSetting, lorladorModeVerification,
                                                                                                            omsNotificationLayout, omsNotificationSwitch, omsText, orderStatus, pendingActionStatus,
                                                                                                            reminderPushDescription, reminderPushHeader, reminderPushLayout, reminderPushSwitch,
                                                                                                            shipNotificationLayout, shipNotificationSwitch, shipText, signInButton);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only by falling out of the nested ifs; a successful bind returns before this
            // point.
            break missingId;
        }
        // For example, if oms_text is absent, the chain stops there and the message ends with
        // id/oms_text, even if later ids are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure type is NullPointerException, so callers that want to handle a missing view
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SettingsV2Binding inflate(LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not applied and the returned view is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static SettingsV2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind runs on a single root. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_settings_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
