package com.melraren.mobile.android.main;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Configuration;

import app.callbacks.CartMergeWorkerFactory;
import app.notifications.NotificationsUtils;

import com.melraren.api.data.chat.ChatProperties;
import com.melraren.api.util.ApiUrls;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.mvvm.model.cache.impl.MelrarenOfflineDatabase;
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule;
import com.melraren.mobile.android.util.ForegroundTracker;
import com.melraren.mobile.android.util.HttpClientConfigurer;
import com.melraren.mobile.android.util.LocalizationStore;
import com.melraren.mobile.android.util.LocationProvider;
import com.melraren.mobile.android.util.StringDecryptor;
import com.melraren.mobile.android.util.UrlManager;
import com.melraren.mobile.android.util.UserSingleton;

import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;

/**
 * The application object named by the manifest. It keeps the process-wide state that screens,
 * workers and network code read from it: the resumed activity, the chat session and the offline
 * database.
 */
public class MelrarenMobileApplication extends Application implements Configuration.Provider {
    /**
     * Set in onCreate, before any activity, worker or receiver runs.
     */
    public static MelrarenMobileApplication instance;

    public static boolean isAkamaiInitialized;
    public static boolean inMaintenance;
    public static boolean configEnabled;

    private static boolean sessionExpired;

    /**
     * Updates the location cache asks for before it gives up.
     */
    private static final int LOCATION_UPDATES = 3;

    /**
     * Names the backend another base URL than the base_url setting (tests and the start command
     * point it at the backend stand-in).
     */
    public static final String BASE_URL_PROPERTY = "melraren.base_url";

    private AppCompatActivity currentActivity;
    private String chatSessionId;
    private ChatProperties chatProperties = new ChatProperties();
    private String storedValue;
    private long lastActiveTime;
    private MelrarenOfflineDatabase melrarenOfflineDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        touchLastActiveTime();
        ForegroundTracker.getInstance(this);
        setBaseUrls(System.getProperty(BASE_URL_PROPERTY, getString(R.string.base_url)));
        // Feature flags are read from the first screen on, so the client starts here.
        FeatureFlagsManager.INSTANCE.setLaunchDarklyMobileKey(StringDecryptor.decrypt(""));
        FeatureFlagsManager.INSTANCE.initialize();
        // The session captures the application on creation; its static checks rely on that.
        UserSingleton.getInstance();
        NotificationsUtils.registerNotificationsProvider();
    }

    /**
     * Every request URL is built from these; each must end with "/".
     */
    private static void setBaseUrls(String baseUrl) {
        UrlManager.baseUrl = baseUrl;
        UrlManager.secureBaseUrl = baseUrl;
        UrlManager.productBaseUrl = baseUrl;
        ApiUrls.baseUrl = baseUrl;
        ApiUrls.authBaseUrl = baseUrl;
        ApiUrls.scanBaseUrl = baseUrl;
    }

    /**
     * WorkManager starts on its first use with this configuration; its factory builds the cart merge workers.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setWorkerFactory(new CartMergeWorkerFactory(LorlaDorModule.INSTANCE.createSyncRepository(),
                        LocalizationStore.getInstance(), Dispatchers.getIO(), UserSingleton.getInstance()))
                .build();
    }

    public static MelrarenMobileApplication getInstance() {
        return instance;
    }

    public static MelrarenMobileApplication getApplicationInstance() {
        return instance;
    }

    public static boolean isAkamaiInitialized() {
        return isAkamaiInitialized;
    }

    public static boolean isSessionExpired() {
        return sessionExpired;
    }

    public static void setSessionExpired(boolean expired) {
        sessionExpired = expired;
    }

    /**
     * Set from the system maintenance flag; workers skip their requests while it holds.
     */
    public void setMaintenanceMode(boolean enabled) {
        inMaintenance = enabled;
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(AppCompatActivity activity) {
        currentActivity = activity;
    }

    public String getChatSessionId() {
        return chatSessionId;
    }

    public void setChatSessionId(String sessionId) {
        chatSessionId = sessionId;
    }

    /**
     * The live chat settings the service gives; every value is null until they are stored.
     */
    public void setChatProperties(ChatProperties properties) {
        chatProperties = properties;
    }

    public String getChatOrganizationId() {
        return chatProperties.getSalesforceChatEnvId();
    }

    public String getChatButtonId() {
        return chatProperties.getSalesforceChatButtonIdLoggedIn();
    }

    public String getChatButtonIdAnon() {
        return chatProperties.getSalesforceChatButtonIdGuest();
    }

    public String getChatDeploymentId() {
        return chatProperties.getSalesforceChatDeploymentId();
    }

    public String getChatLiveAgentPod() {
        return chatProperties.getSalesforceChatBaseLiveAgentURLNativeApp();
    }

    /**
     * The chat content site's feedback page, with %s for the session id.
     */
    public String getChatFeedbackUrlFormat() {
        return chatProperties.getSalesforceChatBaseLiveAgentContentURL() + "/feedback?sessionId=%s";
    }

    /**
     * The page whose load is in progress; null until one is stored.
     */
    public String getStoredValue() {
        return storedValue;
    }


    public void touchLastActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Every client the app builds passes through here, so app-wide settings apply to all of them.
     */
    public OkHttpClient buildHttpClient(OkHttpClient.Builder builder) {
        HttpClientConfigurer.configureClient(builder);
        return builder.build();
    }

    public synchronized MelrarenOfflineDatabase getMelrarenOfflineDatabase() {
        if (melrarenOfflineDatabase == null) {
            melrarenOfflineDatabase = MelrarenOfflineDatabase.Companion.getDatabase(this);
        }
        return melrarenOfflineDatabase;
    }

    public void loadWithCallback(LocationProvider provider, LocationProvider.LocationCallback callback) {
        provider.requestLocation(callback, LOCATION_UPDATES);
    }
}
