/*
 * Reports to analytics which app the user picked in a share chooser. When the chooser's broadcast
 * arrives, the chosen component's package is resolved to its app label. The label is then sent as
 * a product share or an app share, depending on the intent's SHARE_TYPE extra.
 */
package com.melraren.mobile.android.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import analytics.AdobeAnalyticsTracker;

/**
 * Tracks the application the user picked from the share chooser.
 */
public class SharerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
        // Scans every extra key, matching the chosen-component key case-insensitively, and uses
        // its value only if it is a ComponentName.
        for (String key : intent.getExtras().keySet()) {

        	if (key.equalsIgnoreCase(Intent.EXTRA_CHOSEN_COMPONENT) && intent.getExtras().get(key) instanceof ComponentName) {
        		
        		ComponentName component = (ComponentName)intent.getExtras().get(key);
        		PackageManager pm = context.getPackageManager();
        		String packageName = component.getPackageName();
        		
        		try {
        			// If the package is not installed, NameNotFoundException is caught and nothing
        			// is tracked.
        			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
        			shareTo(context, pm.getApplicationLabel(ai).toString(), intent);
        		} catch (PackageManager.NameNotFoundException e) {
        		}
        	}
        		
        }
	}
	
	/**
	 * shareTo
	 * Track sharing a product or the app to the application specified
	 * @param context
	 * @param appName
	 */
	private void shareTo(Context context, String appName, Intent intent) {
		// Product shares also pass the PRODUCT_CODE_FOR_ANALYTICS extra; app shares send only the
		// label.
		if(intent.getStringExtra("SHARE_TYPE").equals("PRODUCT_SHARE")) {
            AdobeAnalyticsTracker.getInstance().trackShareProduct(intent.getStringExtra("PRODUCT_CODE_FOR_ANALYTICS"), appName);
		}else if(intent.getStringExtra("SHARE_TYPE").equals("APP_SHARE")) {
            AdobeAnalyticsTracker.getInstance().trackShareComplete(appName);
		}
	}
}
