// Stand-in for Adobe Mobile SDK's AdobeCallback, which the registry does not serve.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
