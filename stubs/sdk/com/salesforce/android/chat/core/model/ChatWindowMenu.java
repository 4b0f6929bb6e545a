// Stand-in for the Salesforce chat SDK's ChatWindowMenu, which the registry does not serve.
package com.salesforce.android.chat.core.model;

public interface ChatWindowMenu {
    interface MenuItem {
    }
}
