// Stand-in for Adobe Assurance's connection errors, which the registry does not serve.
package com.adobe.marketing.mobile.assurance.internal;

public enum AssuranceConnectionError {
    UNEXPECTED_ERROR
}
