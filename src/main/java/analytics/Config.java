package analytics;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Identity;

/**
 * Analytics settings the app reads; the visitor id is Adobe's Experience Cloud id.
 */
public final class Config {

    private Config() {
    }

    public static void requestVisitorId(AdobeCallback<String> callback) {
        Identity.getExperienceCloudId(callback);
    }
}
