// Stand-in for Adobe Assurance's ways of authorizing a session, which the registry does not serve.
package com.adobe.marketing.mobile.assurance.internal;

public enum AuthorizingPresentationType {
    PIN
}
