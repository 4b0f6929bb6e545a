/*
 * Names the carousel layout's view ids for code in this package; the click receiver compares the
 * tapped nav_id with nextButton and previousButton to choose the direction.
 */
package com.evdenor.manager;

import com.melraren.mobile.android.R;

/**
 * View ids in the carousel notification layouts (ResIds.push_notification_carousel_collapsed and
 * its image page).
 */
final class RemoteViewIds {
    static final int viewFlipper = R.id.viewFlipper;
    static final int imageView = R.id.imageView;
    static final int nextButton = R.id.nextButton;
    static final int previousButton = R.id.previousButton;
    static final int notificationIcon = R.id.notificationIcon;
    static final int notificationTitle = R.id.notificationTitle;
    static final int notificationMessage = R.id.notificationMessage;

    private RemoteViewIds() {
    }
}
