// Stand-in for Adobe Assurance's session environment, which the registry does not serve.
package com.adobe.marketing.mobile.assurance.internal;

public enum AssuranceEnvironment {
    PROD
}
