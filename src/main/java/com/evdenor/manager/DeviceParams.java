/*
 * Singleton that builds the string parameter maps sent for each request type and keeps device
 * identity in PreferenceStore. getData dispatches on DataRequestType to one builder, and every
 * builder returns null until init has supplied a context. The device id and install time are
 * created on first read and persisted, so later calls return the same values. Crash-report maps
 * add megabyte disk figures and a root check that probes build tags, a known file and shell
 * lookups for su.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

enum DeviceParams implements DataProvider{

    INSTANCE;

    /**
     * Divisor turning byte counts into megabytes; integer division truncates, so 1,572,864 bytes
     * gives 1.
     */
    private final int BYTES_PER_MEGABYTE = 1024 * 1024;

    private Context context;
    private PreferenceStore preferences;

    /**
     * Must be called before getData or any accessor; until then preferences is null, so
     * getDeviceId would throw a NullPointerException.
     */
    public void init(Context context) {
        this.context = context;
        preferences = new PreferenceStore(context);
    }

    @Override
    public Map getData(DataRequestType requestType) {
        // A request type with no case here leaves params null, so callers must handle a null map.
        Map params = null;
        switch (requestType) {
            case REGISTER:
                params = buildRegisterParams();
                break;
            case UNREGISTER:
                params = buildUnregisterParams();
                break;
            case ENGAGEMENT:
                params = buildEngagementParams();
                break;
            case CONVERSION:
                params = buildConversionParams();
                break;
            case PUSH_CONVERSION:
                params = buildPushConversionParams();
                break;
            case CRASH_REPORT:
                params = buildCrashReportParams();
                break;
            default:
                break;
        }
        return params;
    }

    protected void saveLastVersion(int version) {
        preferences.putInt("last_version", version);
    }

    /**
     * Null or empty keys are ignored, so a stored token is never cleared through this method.
     */
    protected void setRegistrationKey(String registrationKey) {
        if (!TextUtils.isEmpty(registrationKey)) {
            preferences.putString("registration_key",
                    registrationKey);
        }
    }

    protected void setRetryBackoffTime(long retryBackoffTime) {
        preferences.putLong(
                "retry_backoff_time",
                retryBackoffTime);
    }

    /**
     * Synchronized so two first-time callers cannot each generate and store a different UUID; the
     * install time is written together with the new id.
     */
    public synchronized String getDeviceId() {
        String deviceId = preferences.getString("uuid");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateUuid();
            long installedAt = currentTimeSeconds();
            preferences.putString("uuid", deviceId);
            preferences.putLong("installed_at", installedAt);
        }
        PushLog.logVerbose("PIODP gU Device Id: " + deviceId);
        return deviceId;
    }

    public String getDeviceToken() {
        PushLog.logVerbose("PIODP gDT Device token: "
                + preferences
                .getString("registration_key"));
        return preferences
                .getString("registration_key");
    }

    public long getInstalledAt() {
        long installedAt = preferences
                .getLong("installed_at");
        // Zero means no install time is stored yet; the current time is then saved, and a uuid is
        // created first if none exists.
        if (installedAt == 0) {
            if (TextUtils.isEmpty(preferences
                    .getString("uuid"))) {
                String uuid = generateUuid();
                preferences.putString("uuid",
                        uuid);
            }
            installedAt = currentTimeSeconds();
            preferences.putLong("installed_at",
                    installedAt);
        }

        return installedAt;
    }

    private long currentTimeSeconds() {
        // Integer division drops the milliseconds, so 5,999 ms gives 5 seconds.
        return System.currentTimeMillis() / 1000l;
    }

    private Map buildRegisterParams() {
        if(context == null) {
            PushLog.logWarning("PIODP gRC Context missing.. call init");
            return null;
        }
        TimeZone timeZone = TimeZone.getDefault();
        Map params = new HashMap();
        params.put("dt", getDeviceToken());
        params.put("di", getDeviceId());
        // Concatenating with an empty string turns the long into its decimal text.
        params.put("ins", getInstalledAt() + "");
        // If the package lookup fails, the appv key is simply absent from the map.
        try {
            params.put(
                    "appv",
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put(
                "cr",
                ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkOperator());
        params.put("l", Locale.getDefault()
                .toString());
        params.put("mf", Build.MANUFACTURER);
        params.put("mod", Build.MODEL);
        params.put("osv",
                String.valueOf(Build.VERSION.SDK_INT));
        params.put("w",
                String.valueOf(context.getResources()
                        .getDisplayMetrics().widthPixels));
        params.put("h",
                String.valueOf(context.getResources()
                        .getDisplayMetrics().heightPixels));
        params.put("d",
                String.valueOf(context.getResources()
                        .getDisplayMetrics().density));
        if (timeZone != null) {
            params.put("tz", timeZone.getID());
            // Offset for the current instant in seconds, so daylight saving is included; an offset
            // of three hours gives 10800.
            params.put("utc",
                    String.valueOf(timeZone.getOffset(new Date()
                            .getTime()) / 1000));
        }
        return params;
    }

    private Map buildEngagementParams() {
        if(context == null) {
            PushLog.logWarning("PIODP gEC Context missing.. call init");
            return null;
        }
        Map params = new HashMap();
        params.put("di", getDeviceId());
        return params;
    }

    private Map buildPushConversionParams() {
        if(context == null) {
            PushLog.logWarning("PIODP gPCC Context missing.. call init");
            return null;
        }
        Map params = new HashMap();
        params.put("di", getDeviceId());
        return params;
    }

    private Map buildConversionParams() {
        if(context == null) {
            PushLog.logWarning("PIODP gEC Context missing.. call init");
            return null;
        }
        Map params = new HashMap();
        params.put("device_id", getDeviceId());
        // Both keys carry the same stored uuid; the first getDeviceId call here may create and
        // persist it.
        params.put("di", getDeviceId());
        return params;
    }

    private Map buildUnregisterParams() {
        if(context == null) {
            PushLog.logWarning("PIODP gUC Context missing.. call init");
            return null;
        }
        Map params = new HashMap();
        params.put("dt", getDeviceToken());
        params.put("di", getDeviceId());
        return params;
    }

    private Map buildCrashReportParams() {
        if(context == null) {
            PushLog.logWarning("PIODP gUC Context missing.. call init");
            return null;
        }
        Map params = new HashMap();
        params.put("deviceId", getDeviceId());
        params.put("osVer", String.valueOf(Build.VERSION.SDK_INT));
        params.put("jailbroken-rooted", Boolean.toString(isDeviceRooted()));
        params.put("model", Build.MODEL);
        params.put("freeDiskSpace", String.valueOf(getFreeDiskSpace(context)));
        params.put("availableDiskSpace", String.valueOf(getTotalDiskSpace(context)));
        try {
            // As in the register map, a failed package lookup leaves appVer out.
            params.put("appVer",
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * @return total size of the app's files partition, in megabytes
     */
    long getTotalDiskSpace(Context context) {
        return new StatFs(context.getFilesDir().getAbsolutePath()).getTotalBytes() / BYTES_PER_MEGABYTE;
    }

    /**
     * @return available space on the app's files partition, in megabytes
     */
    long getFreeDiskSpace(Context context) {
        return new StatFs(context.getFilesDir().getAbsolutePath()).getAvailableBytes() / BYTES_PER_MEGABYTE;
    }

    /**
     * Returns true at the first positive check, cheapest first: a test-keys build tag, then the
     * Superuser file, then the which su lookups.
     */
    private boolean isDeviceRooted() {
        String tags = Build.TAGS;

        if (tags != null && tags.contains("test-keys")) {
            return true;
        }

        try {
            if ((new File("/system/app/Superuser.apk")).exists()) {
                return true;
            }
        } catch (Exception e1) {
            PushLog.logInfo("PIODP iR " + e1.getMessage());
        }

        // Short-circuiting stops at the first location whose which command prints output.
        return runCommand("/system/xbin/which su")
                || runCommand("/system/bin/which su")
                || runCommand("which su");
    }

    /**
     * True only if the command prints at least one line on standard output; any exception,
     * including a missing binary, yields false, and the process is destroyed in every case.
     */
    private boolean runCommand(String s) {
        boolean result = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(s);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            result = in.readLine() != null;
            in.close();
        } catch (Exception e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Random version 4 UUID in its 36-character text form.
     */
    private String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
