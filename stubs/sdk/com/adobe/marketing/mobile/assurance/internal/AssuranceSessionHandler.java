// Stand-in for Adobe Assurance's handler of the session being authorized, which the registry does not serve.
package com.adobe.marketing.mobile.assurance.internal;

public interface AssuranceSessionHandler {
    void cancel();

    void connect(String sessionId, String pin, AssuranceEnvironment environment,
            PinConnectionCallback callback, AuthorizingPresentationType presentationType);
}
