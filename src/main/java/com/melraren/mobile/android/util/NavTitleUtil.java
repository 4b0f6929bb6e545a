/*
 * Turns a page type code into a title string read from the app's string resources through the
 * given Context, using a single stateless switch.
 */
package com.melraren.mobile.android.util;

import android.content.Context;

import com.melraren.mobile.android.R;

/**
 * Has only one static method and keeps no state, so it can be called from any place that has a
 * Context.
 */
public class NavTitleUtil {

    /** Map a page type to its title; unknown page types give an empty string. */
    public static String getPageTitle(Context context, byte pageType) {
        // The switch is on a byte, so only codes from -128 to 127 can reach it; every listed case
        // lies between 4 and 115, and each returns directly, so no case falls into the next except
        // 58 into 59.
        switch (pageType) {
            case 4:
                return context.getString(R.string.page_title_pending_orders);
            case 6:
                return context.getString(R.string.page_title_order_history);
            case 7:
                return context.getString(R.string.page_title_cart);
            case 16:
                return context.getString(R.string.page_title_idp);
            case 24:
                return context.getString(R.string.page_title_order_details);
            case 49:
                return context.getString(R.string.page_title_share_prod_main);
            // 53 returns the same order details title as 24.
            case 53:
                return context.getString(R.string.page_title_order_details);
            // 58 has no body of its own and falls through to 59, so both give the checkout title;
            // 101 gives the same string further down.
            case 58:
            case 59:
                return context.getString(R.string.page_title_checkout);
            case 61:
                return context.getString(R.string.page_title_quick_registration);
            case 62:
                return context.getString(R.string.page_title_reviews);
            case 63:
                return context.getString(R.string.page_title_oms_order_confirmation);
            case 64:
                return context.getString(R.string.page_title_oms_cc_recipients);
            case 65:
                return context.getString(R.string.page_title_catalog_product_quotes);
            case 66:
                return context.getString(R.string.page_title_quote_details);
            case 69:
                return context.getString(R.string.page_title_pidp);
            case 70:
                return context.getString(R.string.page_title_pidp_narrowby);
            case 72:
                return context.getString(R.string.page_title_share_prod_main_success);
            // 81 reuses the cart title also used by 7, so changing that string resource alters
            // both pages.
            case 81:
                return context.getString(R.string.page_title_cart);
            case 82:
                return context.getString(R.string.page_title_payment_method);
            case 83:
                return context.getString(R.string.page_title_pickup_lication);
            case 84:
                return context.getString(R.string.page_title_payment_add);
            case 85:
                return context.getString(R.string.page_title_payment_edit);
            // 86 reads a string that, unlike its neighbours, has no page_title prefix; the same
            // holds for 113 and 114 below.
            case 86:
                return context.getString(R.string.branch_details);
            case 87:
                return context.getString(R.string.page_title_shipping_address);
            case 88:
                return context.getString(R.string.page_title_shipping_address_edit);
            case 89:
                return context.getString(R.string.page_title_shipping_address_add);
            case 90:
                return context.getString(R.string.page_title_shipping_method);
            // 93 shares the reviews title with 62.
            case 93:
                return context.getString(R.string.page_title_reviews);
            case 94:
                return context.getString(R.string.page_title_lists_add_product);
            case 95:
                return context.getString(R.string.page_title_special_order_quotes);
            case 96:
                return context.getString(R.string.page_title_special_order_quotes_details);
            case 97:
                return context.getString(R.string.page_title_oms_filter);
            // 98 below returns the same confirmation title as 63.
            case 98:
                return context.getString(R.string.page_title_oms_order_confirmation);
            // From here, codes 100, 103, 104, 109, 110 and 112 each repeat a title returned for a
            // lower code (61, 88, 89, 94, 82 and 64), and 115 repeats the one for 61 too.
            case 100:
                return context.getString(R.string.page_title_quick_registration);
            case 101:
                return context.getString(R.string.page_title_checkout);
            case 102:
                return context.getString(R.string.page_title_shipping_address_final_dest);
            case 103:
                return context.getString(R.string.page_title_shipping_address_edit);
            case 104:
                return context.getString(R.string.page_title_shipping_address_add);
            case 105:
                return context.getString(R.string.page_title_employee_office_delivery);
            case 106:
                return context.getString(R.string.page_title_order_confirmation);
            case 107:
                return context.getString(R.string.page_title_contact_admin);
            case 108:
                return context.getString(R.string.page_title_action_history);
            case 109:
                return context.getString(R.string.page_title_lists_add_product);
            case 110:
                return context.getString(R.string.page_title_payment_method);
            case 111:
                return context.getString(R.string.page_title_action_confirmation);
            case 112:
                return context.getString(R.string.page_title_oms_cc_recipients);
            case 113:
                return context.getString(R.string.forgot_password_header);
            case 114:
                return context.getString(R.string.forgot_id_header);
            case 115:
                return context.getString(R.string.page_title_quick_registration);
            // Any other code, including 0, every negative byte and gaps such as 5, 91 or 92,
            // returns an empty string rather than null, so callers always get a usable value.
            default:
                return "";
        }
    }

}
