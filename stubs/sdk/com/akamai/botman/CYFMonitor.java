// Stand-in for Akamai Bot Manager's CYFMonitor, which the registry does not serve: it collects no device or behaviour signals, so the sensor data it reports is empty.
package com.akamai.botman;

public final class CYFMonitor {
    private CYFMonitor() {
    }

    public static String getSensorData() {
        return "";
    }
}
