package com.evdenor.manager.iam;

/**
 * How an in-app message is shown: in an activity (alert, full screen, interstitial) or as a banner
 * at the top or bottom of the screen.
 */
public enum IamStyle {
    ALERT, FULLSCREEN, BANNER_HEADER, BANNER_FOOTER, INTERSTITIAL
}
