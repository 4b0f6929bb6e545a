// Stand-in for Adobe Assurance's PIN connection callback, which the registry does not serve.
package com.adobe.marketing.mobile.assurance.internal;

public interface PinConnectionCallback {
    void onCancelled();

    void onError(AssuranceConnectionError error);
}
