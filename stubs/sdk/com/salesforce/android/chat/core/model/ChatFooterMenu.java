// Stand-in for the Salesforce chat SDK's ChatFooterMenu, which the registry does not serve.
package com.salesforce.android.chat.core.model;

public interface ChatFooterMenu {
    interface MenuItem {
    }
}
