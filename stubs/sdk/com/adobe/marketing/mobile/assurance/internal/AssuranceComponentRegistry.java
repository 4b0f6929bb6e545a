// Stand-in for Adobe Assurance's component registry, which the registry does not serve: no Assurance session is ever started here, so there is no session handler.
package com.adobe.marketing.mobile.assurance.internal;

public final class AssuranceComponentRegistry {
    public static final AssuranceComponentRegistry INSTANCE = new AssuranceComponentRegistry();

    private AssuranceComponentRegistry() {
    }

    /** The handler of the session being authorized, or null when none is (always, in this stand-in). */
    public AssuranceSessionHandler getSessionHandler() {
        return null;
    }
}
