/*
 * Wraps the LaunchDarkly Android client in one process-wide object that picks the evaluation
 * context, reads boolean and JSON flags, and reacts when some flags change. initialize builds the
 * client with an anonymous context, registers change listeners for four flags, and pushes the
 * introduction and maintenance flags into the application object. Callers read flags through the
 * FeatureFlag entries, which query the shared LDClient with each entry's key and local default.
 * setAnonContext and setAuthContext re-identify the client, and both record the key they used in
 * sessionId. launchDarklyMobileKey must be assigned before initialize runs, because reading an
 * unassigned lateinit property throws.
 */
package com.melraren.mobile.android

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.data.featureintroduction.FeatureIntroduction
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.workers.impl.CacheTableGroup
import com.melraren.mobile.android.mvvm.model.workers.impl.CacheWorkScheduler
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession2
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.launchdarkly.sdk.json.LDGson
import java.util.UUID
import session.SessionUtils

object FeatureFlagsManager {
    /**
     * Lazy, so the session singleton is fetched only on first use (auth context, employee flag or
     * cache scheduling), not when this object is first touched.
     */
    private val sessionManagerLazy = lazy { UserSession2.getInstance() }
    /**
     * Registered with the SDK's type adapters; getIntroduction uses it to parse a flag's JSON text
     * into FeatureIntroduction.
     */
    private val gson: Gson = GsonBuilder().registerTypeAdapterFactory(LDGson.typeAdapters()).create()

    /** LaunchDarkly 移动端密钥 */
    lateinit var launchDarklyMobileKey: String
    /**
     * Holds the key of the most recently built context: the stored anonymous UUID or the user's
     * hybrisPkId, which may be empty. It is lateinit, so reading it before any context is built
     * throws.
     */
    lateinit var sessionId: String

    /** 功能开关接口 */
    interface FeatureToggle {
        fun isEnabled(): Boolean
    }

    /** 功能开关枚举 */
    enum class FeatureFlag(
        val key: String,
        val defaultValue: Boolean,
        val defaultIntroduction: FeatureIntroduction? = null
    ) : FeatureToggle {
        // Feature Introduction
        NEW_FEATURE_INTRODUCTION("android-new-feature-introduction", true),

        // System maintenance
        SYSTEM_MAINTENANCE_SPLASH_SCREEN("mobile-system-maintenance-splash-screen", false),

        PERSONAL_ACCOUNT_ORDER_HISTORY("android-personal-account-order-history", true),
        PDP_RECOMMENDATIONS("android-pdp-recommendations", true),
        ADOBE_GRIFFON("android-adobe-griffon", true),

        // Testing
        ANDROID_WS_DOCUMENTS_TESTING("android-ws-documents-testing", false),

        /**
         * The key does not match the constant name; only the key string is sent to the client, so
         * lookups follow the key.
         */
        NEW_TYPEAHEAD_API("android-data-sciences-typeahead-experience", true),

        // Adobe Emergency
        ADOBE_EMERGENCY_MESSAGE("android-target-emergency-messaging", true),

        // Akamai
        AKAMAI("android-akamai-web-accelerator", false),
        AKAMAI_BOT_MANAGER_PREMIER("android-akamai-bmp", true),

        // Cache
        BUSINESS_OFFLINE_ORDER_HISTORY("android-bussniess-offline-order-history", true),
        /**
         * This entry, BUSINESS_OFFLINE_ORDER_HISTORY and ANDROID_OFFLINE_LISTS are the flags,
         * besides the maintenance splash, that have change listeners, and toggling them starts or
         * releases cache work.
         */
        PERSONAL_OFFLINE_ORDER_HISTORY("android-personal-offline-order-history", true),
        ANDROID_OFFLINE_LISTS("android-offline-lists", true),

        ANDROID_SAVE_FOR_LATER("android-save-for-later", true),
        ANDROID_OMS_SUBMITTER_REDESIGN("android-oms-submitter-redesign", true),

        /**
         * The constant name and the key differ; renaming the constant leaves the remote flag
         * unchanged, while editing the key points at a different flag.
         */
        LORLADOR_CART_V2("android-keep-stock-cart-v2", false),
        PRODUCT_COMPARE("android-product-compare", true),
        ANDROID_ROTATE("android-rotate", true),

        ANDROID_PW_RESET_FLOW("android-password-reset-flow", true),

        ANDROID_BRANCHES_EMERGENCY_MESSAGING("android-branches-emergency-messaging", false),

        ANDROID_LIST_DETAILS_LITE_API("android-list-details-lite-api", true),

        ANDROID_ADD_PRODUCTS_TO_PENDING_ORDER("android-add-products-to-pending-order", true),

        ANDROID_CSA_PW_RESET_FLOW("android-csa-password-reset-flow", true),

        ANDROID_OMS_PERFORMANCE_IMPROVEMENT("android-oms-performance-improvement", true),

        ANDROID_NEW_REGISTRATION_EXPERIENCE("android-new-registration-experience", true),

        ANDROID_PERSONAL_PURCHASED_PRODUCTS("android-personal-purchased-products", true),

        ANDROID_RESPONSYS_NOTIFICATIONS("android-responsys-notifications", true),

        ANDROID_LORLADOR_FULFILLMENT_DETAILS("android-lorlador-fulfillment-details", true),
        ANDROID_LORLADOR_HAZMAT("android-lorlador-hazmat", false),

        ANDROID_FORGOT_USERNAME_API_UPDATE("android-forgot-username-api-update", true),

        ANDROID_BUSINESS_ACCOUNT_ORDER_HISTORY("android-business-account-order-history", true),
        ANDROID_CART_PRODUCT_DELETE_CONFIRMATION("android-cart-product-delete-confirmation", true),

        ANDROID_PRODUCT_SEARCH_RESULTS_ACTIVITY_MVVM_VERSION("android-product-search-results-activity-mvvm-version", true),
        ANDROID_SEARCH_ACTIVITY_MVVM_VERSION("android-search-activity-mvvm-version", false),
        ANDROID_EXPANDABLE_HOME_PAGE_CAROUSELS("android-expandable-home-page-carousels", true),


        ANDROID_CANCEL_PENDING_ORDER_BUTTON("android-cancel-pending-order-button", true),

        ANDROID_PDP_DELIVERY_METHOD_SELECTION("android-pdp-delivery-method-selection", false),

        ANDROID_DISCOVER_JCB_PAYMENT_METHOD("android-discover-jcb-payment-method", true),

        ANDROID_ANDROID_MODERNIZATION_BUSINESS_PURCHASED_PRODUCTS("android-modernization-business-purchased-products", true),

        ANDROID_SALESFORCE_LEGAL_POLICY_NOTICE_ALERT("android-saleforce-legal-policy-notice-alert", true),

        ANDROID_ABANDONED_CART_NOTIFICATIONS("android-abandoned-cart-notifications", true),

        // Feature flag for enabling the new MVVM version of edit contact info
        ANDROID_MVVM_EDIT_CONTACT_ACTIVITY("edit-contact-info-v-2-activity", false),
        ANDROID_MVVM_CONTACT_ACTIVITY("contact-info-v-2-activity", false),

        // Feature flag for enabling the new MVVM version of search filter dialog
        ANDROID_MVVM_SEARCH_FILTER_DIALOG("android-mvvm-search-filter-dialog", true),

        // meta key for toggling to the lite version of the cart
        ANDROID_CART_LITE("android-cart-lite", false),

        // meta key for toggling to the lite version of the pending order list
        ANDROID_PENDING_ORDER_LIST_LITE("android-pending-order-list-lite", true),

        // Feature flag toggle for Lift Gate services support
        ANDROID_LIFT_GATE("Android-Liftgate", true),
        /**
         * The key above this one starts with a capital letter; keys are passed to the client
         * exactly as written, so their case must match the remote flag.
         */
        ANDROID_LIFT_GATE_CART("android-liftgate-cart", true),
        ANDROID_MODERNIZED_SAVED_FOR_LATER("android-modernized-saved-for-later", true),

        ANDROID_SHIPPING_AND_DELIVERY_LEGAL_SECTION("android-shipping-and-delivery-legal-section", true),

        ANDROID_REAUTHENTICATE_WITH_TOKENS("android-reauthenticate-with-tokens", true),

        ANDROID_PDP_ROLLUP("android-pdp-rollup", true),
        ANDROID_SEARCH_LITE("android-search-lite", false),

        // Feature Flag for branch redesign module
        ANDROID_REDESIGN_BRANCH("android-redesign-branch", true),

        ANDROID_RELATED_CATEGORIES("android-show-related-categories-on-pdp", false),

        ANDROID_WEBVIEW_AUTHENTICATION("android-webview-authentication", true),

        // Feature flag for enabling the new MVVM version of order details activity
        ANDROID_MODERNIZED_ORDER_HISTORY_DETAILS("android-modernized-order-history-details", false),

        ANDROID_BFF_USERID_VALIDATION("android-validate-user-id", false),
        ANDROID_BFF_NEXT_GEN("android-bff-next-gen", false),
        /**
         * The semicolon ends the entry list and is required before the member functions that
         * follow.
         */
        ;

        /** 读取开关状态 */
        @Synchronized
        override fun isEnabled(): Boolean {
            // boolVariation falls back to the entry's defaultValue when the client has no boolean
            // value for key. @Synchronized locks on the entry itself, so concurrent reads of the
            // same flag are serialized, while reads of different entries do not block each other.
            val value = clientOf().boolVariation(key, defaultValue)
            AppLogger2.logDebug(TAG + "Values", "$key: $value")
            return value
        }

        /** 读取新功能介绍模型 */
        @Synchronized
        fun getIntroduction(): FeatureIntroduction? {
            // The fallback is null, so a missing flag comes back as a JSON null value.
            val jsonElement: LDValue = clientOf().jsonValueVariation(key, null)
            // The value is turned back into JSON text and parsed; JSON null text parses to null
            // rather than failing.
            val result = gson.fromJson(jsonElement.toJsonString(), FeatureIntroduction::class.java)
            AppLogger2.logDebug(TAG + "Values", "$key: $result")
            // Since no entry passes defaultIntroduction, a flag that is missing or null yields
            // null here.
            return result ?: defaultIntroduction
        }
    }

    /** 设置匿名用户上下文 */
    fun setAnonContext() {
        AppLogger2.logDebug(TAG, "set ANON LDContext")
        // identify switches the client to the new context, so later variations are evaluated for
        // the anonymous user.
        identifyLdContext(buildAnonContext())
    }

    /** 设置认证用户上下文 */
    fun setAuthContext(userInfo: UserInfo) {
        AppLogger2.logDebug(TAG, "set AUTH LDContext")
        // Moves evaluation to the signed-in user's context; buildAuthContext also overwrites
        // sessionId with the user's id.
        identifyLdContext(buildAuthContext(userInfo))
    }

    /** 初始化 LD 客户端 */
    fun initialize() {
        // Automatic environment attributes are disabled, so the context carries only the
        // attributes built in this object.
        val ldConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Disabled)
            .mobileKey(launchDarklyMobileKey)
            .build()
        AppLogger2.logDebug(TAG, "initialize LDClient with ANON LDContext")
        // The client may wait up to the given seconds for first values; flags read afterwards can
        // still return local defaults if none arrived.
        LDClient.init(
            MelrarenMobileApplication.getInstance(),
            ldConfig,
            buildAnonContext(),
            2 // seconds to wait for the initial flag values
        )
        // Listeners attach to the instance created by init, so this call must come after
        // LDClient.init.
        registerFlagListeners()
        // Both reads go through isEnabled, so the values are taken from the freshly initialized
        // client and fall back to the entry defaults if nothing was fetched.
        MelrarenMobileApplication.configEnabled = FeatureFlag.NEW_FEATURE_INTRODUCTION.isEnabled()
        updateSplashScreen(FeatureFlag.SYSTEM_MAINTENANCE_SPLASH_SCREEN.isEnabled())
    }

    /** 获取 Webview 认证开关状态 */
    fun isWebviewAuthenticationEnabled(): Boolean {
        AppLogger2.logDebug(TAG, "Return ANDROID_WEBVIEW_AUTHENTICATION from LD.")
        return FeatureFlag.ANDROID_WEBVIEW_AUTHENTICATION.isEnabled()
    }

    // region private methods

    private fun clientOf(): LDClient = LDClient.get()

    /**
     * The anonymous context always sets isEmployee to false and uses the same literal appVersion
     * as the auth context.
     */
    private fun buildAnonContext(): LDContext {
        val isLorlaDorMode = SessionUtils.isLorlaDorMode(getAppContext())
        val isEmployee = false
        val appVersion = "10.12"
        AppLogger2.logDebug(
            TAG,
            "getAnonLDContext with attributes\n" +
                    "-- appVersion=$appVersion\n" +
                    "--isLorlaDorMode=$isLorlaDorMode\n" +
                    "--isEmployee=$isEmployee"
        )
        // resolveAnonSessionId also writes sessionId as a side effect, so building this context
        // changes the stored key even before identify is called.
        return LDContext.builder(resolveAnonSessionId())
            .anonymous(true)
            .set("appVersion", appVersion)
            .set("isLorlaDorMode", isLorlaDorMode)
            .set("isEmployee", isEmployee)
            .build()
    }

    /**
     * Returns the persisted anonymous id and mirrors it into sessionId.
     */
    private fun resolveAnonSessionId(): String {
        val id = loadOrCreateAnonSessionId()
        AppLogger2.logDebug(TAG, "getAnonLDSessionId: $id")
        sessionId = id
        return id
    }

    private fun buildAuthContext(userInfo: UserInfo): LDContext {
        val isLorlaDorMode = SessionUtils.isLorlaDorMode(getAppContext())
        // The employee attribute comes from the session's stored user info, not from the userInfo
        // argument, and it is false when the session has none.
        val isEmployee = getSession().getUserInfo()?.employee ?: false
        val appVersion = "10.12"
        AppLogger2.logDebug(
            TAG,
            "getAuthLDContext with attributes\n" +
                    "-- appVersion=$appVersion\n" +
                    "--isLorlaDorMode=$isLorlaDorMode\n" +
                    "--isEmployee=$isEmployee"
        )
        // A null hybrisPkId becomes an empty string, which is then used as the context key.
        val hybrisPkId = userInfo.hybrisPkId.orEmpty()
        // The username is sent as the context name, and anonymous(false) marks the context as a
        // real user.
        return LDContext.builder(useAuthSessionId(hybrisPkId))
            .anonymous(false)
            .name(userInfo.username)
            .set("appVersion", appVersion)
            .set("isLorlaDorMode", isLorlaDorMode)
            .set("isEmployee", isEmployee)
            .build()
    }

    /**
     * Unlike the anonymous id, this id is only kept in memory and is not written to preferences.
     */
    private fun useAuthSessionId(id: String): String {
        AppLogger2.logDebug(TAG, "getAuthLDSessionId: $id")
        sessionId = id
        return id
    }

    private fun getAppContext(): Context = MelrarenMobileApplication.getInstance().applicationContext

    /**
     * The file name is the package name plus "_preferences", for example "<package>_preferences",
     * opened in private mode.
     */
    private fun getPreferences(): SharedPreferences =
        getAppContext().getSharedPreferences(
            "${getAppContext().packageName}_$SHARED_PREFS_FILE",
            Context.MODE_PRIVATE
        )

    private fun getSession(): UserSession2 = sessionManagerLazy.value

    /** 处理功能开关变化 */
    private fun handleFeatureFlagChange(feature: FeatureFlag) {
        // Re-reads through isEnabled, so the handler acts on the client's current value rather
        // than on anything passed by the listener.
        val enabled = feature.isEnabled()
        AppLogger2.logDebug(TAG, "${feature.key} listener: updated value $enabled")
        // Only the four listened flags trigger actions; any other entry is only logged.
        when (feature) {
            FeatureFlag.BUSINESS_OFFLINE_ORDER_HISTORY -> handleBusinessOrderHistory(enabled)
            FeatureFlag.PERSONAL_OFFLINE_ORDER_HISTORY -> handlePersonalOrderHistory(enabled)
            FeatureFlag.ANDROID_OFFLINE_LISTS -> handleOfflineLists(enabled)
            FeatureFlag.SYSTEM_MAINTENANCE_SPLASH_SCREEN -> handleSplashScreen(enabled)
            else -> Unit // Ignore flags that don't have specific change behaviors
        }
    }

    /** 启动离线缓存任务的辅助方法 */
    private fun initializeOfflineCache(feature: FeatureFlag) {
        // Both order-history flags take the same path, and the session's personalUser value
        // decides which schedule call is made.
        when (feature) {
            FeatureFlag.BUSINESS_OFFLINE_ORDER_HISTORY,
            FeatureFlag.PERSONAL_OFFLINE_ORDER_HISTORY ->
                if (getSession().isAuthenticated() && getSession().hasFirstName()) {
                    val isPersonal = getSession().getUserInfo()?.personalUser == true
                    AppLogger2.logError("Cache", "Initiating Order History Cache Work Manager")
                    CacheWorkScheduler.scheduleOrderHistory(isPersonal)
                }
            FeatureFlag.ANDROID_OFFLINE_LISTS ->
                if (!getSession().isListsCached() && getSession().hasFirstName()) {
                    AppLogger2.logError("Cache", "Initiating Order History Cache Work Manager")
                    CacheWorkScheduler.scheduleCacheListOfLists()
                }
            else -> Unit
        }
    }

    /**
     * When enabled, order-history caching is scheduled; when disabled, ORDER_HISTORY_TABLES is
     * reported to CacheWorkScheduler.onModelLoaded instead.
     */
    private fun handleBusinessOrderHistory(enabled: Boolean) {
        if (enabled) {
            initializeOfflineCache(FeatureFlag.BUSINESS_OFFLINE_ORDER_HISTORY)
        } else {
            CacheWorkScheduler.onModelLoaded(CacheTableGroup.ORDER_HISTORY_TABLES)
        }
    }

    /**
     * Uses the same table group as the business handler, so turning off either flag reports
     * ORDER_HISTORY_TABLES.
     */
    private fun handlePersonalOrderHistory(enabled: Boolean) {
        if (enabled) {
            initializeOfflineCache(FeatureFlag.PERSONAL_OFFLINE_ORDER_HISTORY)
        } else {
            CacheWorkScheduler.onModelLoaded(CacheTableGroup.ORDER_HISTORY_TABLES)
        }
    }

    /**
     * When disabled, the lists table group is reported instead of scheduling the list cache work.
     */
    private fun handleOfflineLists(enabled: Boolean) {
        if (enabled) {
            initializeOfflineCache(FeatureFlag.ANDROID_OFFLINE_LISTS)
        } else {
            CacheWorkScheduler.onModelLoaded(CacheTableGroup.LISTS_PAGE_TABLES)
        }
    }

    private fun handleSplashScreen(enabled: Boolean) {
        updateSplashScreen(enabled)
    }

    /** 保存匿名 sessionId */
    private fun saveAnonSessionId(id: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the id can be read back immediately.
        val prefs = getPreferences().edit()
        prefs.putString(getAppContext().getString(R.string.shared_prefs_ld_anon_session_id), id)
        prefs.apply()
    }

    /** 读取或创建匿名 sessionId */
    private fun loadOrCreateAnonSessionId(): String {
        val prefs = getPreferences()
        val key = getAppContext().getString(R.string.shared_prefs_ld_anon_session_id)
        val saved = prefs.getString(key, null)
        // On first run a random UUID is created and saved; later calls return that same value, so
        // the anonymous key stays stable across launches until the preferences are cleared.
        if (saved == null) {
            val id = UUID.randomUUID().toString()
            saveAnonSessionId(id)
            return id
        }
        return saved
    }

    // endregion

    // region Flag callbacks
    /** 注册功能开关变化监听 */
    private fun registerFlagListeners() {
        AppLogger2.logDebug(TAG, "register individual flags listeners with LDClient")
        // Each listener is registered with a literal key matching its enum entry, so changing an
        // entry's key also requires changing it here. The lambda ignores the key argument it
        // receives.
        clientOf().registerFeatureFlagListener(
            "mobile-system-maintenance-splash-screen"
        ) { onFlagChanged(FeatureFlag.SYSTEM_MAINTENANCE_SPLASH_SCREEN) }
        clientOf().registerFeatureFlagListener(
            "android-bussniess-offline-order-history"
        ) { onFlagChanged(FeatureFlag.BUSINESS_OFFLINE_ORDER_HISTORY) }
        clientOf().registerFeatureFlagListener(
            "android-personal-offline-order-history"
        ) { onFlagChanged(FeatureFlag.PERSONAL_OFFLINE_ORDER_HISTORY) }
        clientOf().registerFeatureFlagListener(
            "android-offline-lists"
        ) { onFlagChanged(FeatureFlag.ANDROID_OFFLINE_LISTS) }
    }

    /** 功能开关变化统一处理 */
    private fun onFlagChanged(feature: FeatureFlag) {
        handleFeatureFlagChange(feature)
    }

    /**
     * Runs at initialize time and again on each change of the maintenance flag, forwarding the
     * value to the application's setMaintenanceMode.
     */
    private fun updateSplashScreen(enabled: Boolean) {
        val app = MelrarenMobileApplication.getInstance()
        app.setMaintenanceMode(enabled)
    }

    private fun identifyLdContext(ldContext: LDContext) {
        // identify's result is not waited on here, so the caller continues while the client
        // switches context.
        clientOf().identify(ldContext)
    }

    // endregion

    /** 日志标签 */
    private const val TAG = "FeatureFlagsManager"

    /** 本地存储文件名 */
    private const val SHARED_PREFS_FILE = "preferences"
}
