/*
 * Turns a numeric page id into a fixed upper-case label, and gives a placeholder label for any id
 * that has no case.
 */
package com.melraren.mobile.android.util;

/**
 * Has no fields, so the result of toPageName depends only on its argument.
 */
public class PageNames  {

	/**
	 * @param pageId the pageId
	 * @return english readable page name
	 */
	public static String toPageName(byte pageId) {
		// Default label for ids with no case: every negative byte, 0, 3, 18 to 20, 76, 106, 108 to
		// 111 and 113 to 126.
		String pageName="**Unknown**";

		// A byte ranges from -128 to 127, so 127 is the largest id that can match; for example
		// (byte) 7 gives "PAGE_CART" and (byte) 3 gives "**Unknown**".
		switch (pageId) {
			case 1:
				pageName = "PAGE_BROWSE";
				// Each break stops fall-through; without one, the next case's assignment would
				// overwrite the label just set.
				break;
			case 2:
				pageName = "PAGE_SEARCH";
				break;
			case 4:
				pageName = "PAGE_INBOX";
				break;
			case 5:
				pageName = "PAGE_LIST";
				break;
			case 6:
				pageName = "PAGE_ORDERS";
				break;
			case 7:
				pageName = "PAGE_CART";
				break;
			case 8:
				pageName = "PAGE_CHECKOUT";
				break;
			case 9:
				pageName = "PAGE_CHECKOUT_SHOW";
				break;
			case 10:
				pageName = "PAGE_CHECKOUT_SHIP";
				break;
			case 11:
				pageName = "PAGE_CHECKOUT_PICKUP";
				break;
			case 12:
				pageName = "PAGE_CHECKOUT_CHANGE";
				break;
			case 13:
				pageName = "PAGE_CHECKOUT_CONFIRM";
				break;
			case 14:
				pageName = "PAGE_INBOX_RESPONSE";
				break;
			case 15:
				pageName = "PAGE_LOGIN";
				break;
			case 16:
				pageName = "PAGE_ITEM_DETAILS";
				break;
			case 17:
				pageName = "PAGE_RTA";
				break;
			// Ids jump from 17 to 21 here, so 18, 19 and 20 keep the default label.
			case 21:
				pageName = "PAGE_NATIVE_LOGIN";
				break;
			case 22:
				pageName = "PAGE_PRIVACY_POLICY";
				break;
			case 23:
				pageName = "PAGE_FILTER_SEARCH";
				break;
			case 24:
				pageName = "PAGE_ORDER_DETAILS";
				break;
			case 25:
				pageName = "PAGE_BLANK";
				break;
			case 26:
				pageName = "PAGE_SHIPPING_LABEL";
				break;
			case 27:
				pageName = "PAGE_SHIPPING_LABEL_SUBMIT";
				break;
			case 28:
				pageName = "PAGE_MELRAREN_FULL";
				break;
			case 29:
				pageName = "PAGE_MAIL";
				break;
			case 30:
				pageName = "PAGE_TELEPHONE";
				break;
			case 31:
				pageName = "PAGE_TRACKING";
				break;
			case 32:
				pageName = "PAGE_SOCIAL";
				break;
			case 33:
				pageName = "PAGE_FINDBRANCH";
				break;
			case 34:
				pageName = "PAGE_QUICK_APPROVE";
				break;
			case 35:
				pageName = "PAGE_OMS";
				break;
			case 36:
				pageName = "PAGE_BRANCH_DIRECTIONS";
				break;
			case 37:
				pageName = "PAGE_MSDS";
				break;
			case 38:
				pageName = "PAGE_MAP";
				break;
			case 39:
				pageName = "PAGE_SEARCH_FILTER";
				break;
			case 40:
				pageName = "PAGE_CHECKOUT_PAYMENT";
				break;
			case 41:
				pageName = "PAGE_CHECKOUT_ADDRESS";
				break;
			case 42:
				pageName = "PAGE_CHECKOUT_SAVE_ADDRESS";
				break;
			case 43:
				pageName = "PAGE_CHECKOUT_ADDRESS_LIST";
				break;
			case 44:
				pageName = "PAGE_CHECKOUT_PLACE_ORDER";
				break;
			case 45:
				pageName = "PAGE_CHECKOUT_REFERENCE";
				break;
			case 46:
				pageName = "PAGE_CHECKOUT_REVIEW";
				break;
			case 47:
				pageName = "PAGE_PRODUCT_AVAILABILITY";
				break;
			case 48:
				pageName = "PAGE_INFO";
				break;
			case 49:
				pageName = "PAGE_SHARED_PRODUCT";
				break;
			case 50:
				pageName = "PAGE_TRIPLE_GUARD_PDF";
				break;
			case 51:
				pageName = "PAGE_SEARCH_RESULTS_MAIN";
				break;
			case 52:
				pageName = "PAGE_CHECKOUT_ADD_PAYMENT";
				break;
			case 53:
				pageName = "PAGE_OMS_ORDER_DETAIL";
				break;
			case 54:
				pageName = "PAGE_REVIEW_DISCLAIMER";
				break;
			case 55:
				pageName = "PAGE_NEW_LIST_FORM";
				break;
			case 56:
				pageName = "PAGE_MY_LIST_DETAILS";
				break;
			case 57:
				pageName = "PAGE_GC_PAYMENT_MAIN";
				break;
			case 58:
				pageName = "PAGE_GC_SHIPPICK";
				break;
			case 59:
				pageName = "PAGE_GC_REVIEW_MAIN";
				break;
			case 60:
				pageName = "PAGE_GC_ORDERCONFIRM_MAIN";
				break;
			case 61:
				pageName = "PAGE_GC_REGISTERCONFIRM_MAIN";
				break;
			case 62:
				pageName = "PAGE_PRODUCT_REVIEWS";
				break;
			case 63:
				pageName = "PAGE_OMS_ORDER_CONFIRMATION";
				break;
			case 64:
				pageName = "PAGE_OMS_ORDER_CC_OPTIONS";
				break;
			case 65:
				pageName = "PAGE_CSP_QUOTES_MAIN";
				break;
			case 66:
				pageName = "PAGE_CSP_QUOTE_DETAILS";
				break;
			case 67:
				pageName = "PAGE_REVIEW_MAIN";
				break;
			case 68:
				pageName = "PAGE_REVIEW_GUIDELINES";
				break;
			case 69:
				pageName = "PAGE_PIDP_MAIN";
				break;
			case 70:
				pageName = "PAGE_PIDP_NARROW_BY_MAIN";
				break;
			case 71:
				pageName = "PAGE_REL_PROD_MAIN";
				break;
			case 72:
				pageName = "PAGE_SHARED_PRODUCT_SUCCESS";
				break;
			case 73:
				pageName = "PAGE_REVIEW_PRIVACY";
				break;
			case 74:
				pageName = "PAGE_CHECKOUT_ADDRESS_NARROWBY";
				break;
			case 75:
				pageName = "PAGE_CHECKOUT_ADDRESS_NARROWBY_LOCATION";
				break;
			// Id 76 has no case and keeps the default label.
			case 77:
				pageName = "PAGE_MY_LISTS";
				break;
			case 78:
				pageName = "PAGE_GEOLIST_NEW_LIST";
				break;
			case 79:
				pageName = "PAGE_GEOLIST_ADD_LOCATION";
				break;
			case 80:
				pageName = "PAGE_GEOLIST_CREATE_LOCATION";
				break;
			case 81:
				pageName = "PAGE_SPC_ROOT";
				break;
			case 82:
				pageName = "PAGE_SPC_PAYMENT";
				break;
			case 83:
				pageName = "PAGE_SPC_PICKUP";
				break;
			case 84:
				pageName = "PAGE_SPC_PAYMENT_ADD";
				break;
			case 85:
				pageName = "PAGE_SPC_PAYMENT_EDIT";
				break;
			case 86:
				pageName = "PAGE_SPC_PICKUP_BRANCH_DETAILS";
				break;
			case 87:
				pageName = "PAGE_SPC_SHIPPING_ADDRESS";
				break;
			case 88:
				pageName = "PAGE_SPC_SHIPPING_ADDRESS_EDIT";
				break;
			case 89:
				pageName = "PAGE_SPC_SHIPPING_ADDRESS_ADD";
				break;
			case 90:
				pageName = "PAGE_SPC_SHIPPING_METHOD";
				break;
			case 91:
				pageName = "PAGE_SPC_REMOVED_PRODUCT_DETAIL";
				break;
			case 92:
				pageName = "PAGE_SPC_ADD_CC_USER";
				break;
			case 93:
				pageName = "PAGE_PRODUCT_WRITE_REVIEW";
				break;
			case 94:
				pageName = "PAGE_LIST_ADD_PRODUCT";
				break;
			case 95:
				pageName = "PAGE_SPECIAL_ORDER_QUOTES";
				break;
			case 96:
				pageName = "PAGE_SPECIAL_ORDER_QUOTES_DETAILS";
				break;
			case 97:
				pageName = "PAGE_OMS_FILTER";
				break;
			case 98:
				pageName = "PAGE_OMS_CHECKOUT_CONFIRMATION";
				break;
			case 99:
				pageName = "PAGE_CUSTOMCATG_SETBUTTON_POST";
				break;
			case 100:
				pageName = "PAGE_QUICK_REGISTRATION";
				break;
			case 101:
				pageName = "PAGE_MOB_GC_PAYMENT_MAIN";
				break;
			case 102:
				pageName = "PAGE_SPC_SHIPPING_ADDRESS_FINAL_DEST";
				break;
			case 103:
				pageName = "PAGE_SPC_SHIPPING_ADDRESS_EDIT_FINAL_DEST";
				break;
			case 104:
				pageName = "PAGE_SPC_SHIPPING_ADDRESS_ADD_FINAL_DEST";
				break;
			case 105:
				pageName = "PAGE_SPC_EMPLOYEE_DELIVERY_LOCATION";
				break;
			// These cases are out of numeric order, but switch matching does not depend on order,
			// so 127, 107 and 112 match like any other case.
			case 127:
				pageName = "PAGE_OTHER";
				break;
			case 107:
				pageName = "PAGE_CONTACT_ADMIN";
				break;
			case 112:
				pageName = "PAGE_OMS_ADD_CC_USER";
				break;

		}

		// Never null: the result is either the default label or one of the case labels.
		return pageName;
	}
}
