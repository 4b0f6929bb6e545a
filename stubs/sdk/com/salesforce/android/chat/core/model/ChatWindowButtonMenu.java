// Stand-in for the Salesforce chat SDK's ChatWindowButtonMenu, which the registry does not serve.
package com.salesforce.android.chat.core.model;

public interface ChatWindowButtonMenu {
    interface Button {
    }
}
