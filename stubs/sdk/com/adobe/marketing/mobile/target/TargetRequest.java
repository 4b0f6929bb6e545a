// Stand-in for Adobe Target's TargetRequest, which the registry does not serve.
package com.adobe.marketing.mobile.target;

import com.adobe.marketing.mobile.AdobeCallback;

/**
 * Unlike Target's TargetRequest, no getters expose the mbox name or parameters.
 */
public final class TargetRequest {
    private final String mboxName;
    private final TargetParameters targetParameters;
    private final String defaultContent;
    private final AdobeCallback<String> contentCallback;

    public TargetRequest(String mboxName, TargetParameters targetParameters, String defaultContent,
            AdobeCallback<String> contentCallback) {
        this.mboxName = mboxName;
        this.targetParameters = targetParameters;
        this.defaultContent = defaultContent;
        this.contentCallback = contentCallback;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public AdobeCallback<String> getContentCallback() {
        return contentCallback;
    }
}
