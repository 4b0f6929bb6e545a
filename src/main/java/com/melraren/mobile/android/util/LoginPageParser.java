/*
 * Parses the HTML returned by sign-in, password-recovery and reset pages with Jsoup and turns
 * marker elements, looked up by id in the body, into numeric result codes, analytics events and
 * UserIdPassword results. processLoginResponse runs a fixed sequence of checks, calling
 * resolveLoginError and then completeHybrisLogin. resolveLoginError leaves the error title and
 * message in fields for the getters. Lookups of absent ids return the sentinel "noValue", so
 * callers pair them with hasElement.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import analytics.AdobeAnalyticsTracker;

import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.data.UserIdPassword;
import com.melraren.mobile.android.main.MelrarenMobileApplication;

import org.jsoup.Jsoup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LoginPageParser implements Serializable {
	private class PageDocument implements Serializable {

		Document document;
		Element head;
		Element body;
		Elements inputs;

		public boolean hasElement(String elementId) {
			return body.getElementById(elementId) != null;
		}

		/**
		 * Returns the element's text, or its value attribute when the text is empty, so hidden
		 * inputs still yield data. An element with neither gives "", while a missing id gives
		 * "noValue".
		 */
		public String getElementText(String elementId) {
			if (getDocument(LoginPageParser.this).hasElement(elementId)) {
				String elementText = body.getElementById(elementId).text();
				if (!TextUtils.isEmpty(elementText))
					return elementText;
				else
					return body.getElementById(elementId).val();
			} else {
				return "noValue";
			}
		}

		/**
		 * Jsoup gives "" when the element lacks data-value and a missing element gives "noValue",
		 * so comparisons against "Y" fail in both cases.
		 */
		public String getElementValue(String elementId) {
			if (getDocument(LoginPageParser.this).hasElement(elementId)) {
				return body.getElementById(elementId).attr("data-value");
			} else {
				return "noValue";
			}
		}

		public String getElementName(String elementId) {
			if (getDocument(LoginPageParser.this).hasElement(elementId)) {
				return body.getElementById(elementId).attr("name");
			} else {
				return "noValue";
			}
		}

		PageDocument(String content) {
			document = Jsoup.parse(content);
			head = document.head();
			body = document.body();
			inputs = body.getElementsByTag("input");
		}
	}

	private Context context;
	private PageDocument document;
	private String errorTitle;
	private String errorMessage;

	public LoginPageParser(String pageContent, Context context) {
		this.context = context;
		document = new PageDocument(pageContent);
	}

	/**
	 * Leaves document null. processLoginResponse returns 2 for that, but the other instance
	 * methods dereference document directly and need the parsing constructor.
	 */
	public LoginPageParser() {
	}

	static PageDocument getDocument(LoginPageParser parser) {
		return parser.document;
	}

	/**
	 * The ClientId header is always sent. A URL failing UrlValidator is swapped for about:blank
	 * but still loaded with the headers, and a null WebView makes the call do nothing.
	 */
	public static void loadPageWithHeaders(WebView webViewToLoad, String siteUrl) {
		String urlToLoad = UrlValidator.isValid(siteUrl) ? siteUrl : "about:blank";
		if (webViewToLoad != null) {
			Map<String, String> mapHttpHeaders2 = new HashMap<String, String>();
			mapHttpHeaders2.put("ClientId", "ANDROID");
			// Bot-manager sensor data is only sent along with the registration page
			if (FeatureFlagsManager.FeatureFlag.ANDROID_NEW_REGISTRATION_EXPERIENCE.isEnabled() && MelrarenMobileApplication.isAkamaiInitialized()) {
				// Compares the caller's siteUrl exactly, so any other spelling of the registration
				// URL gets no sensor header.
				if (UrlManager.getUserRegistrationUrl().equals(siteUrl)) {
					String sensorData = com.akamai.botman.CYFMonitor.getSensorData();
					mapHttpHeaders2.put("X-acf-sensor-data", sensorData);
				}
			}
			webViewToLoad.loadUrl(urlToLoad, mapHttpHeaders2);
		}
	}

	private int resolveLoginError() {
		Locale currentLocale = Locale.getDefault();
		String loginDisabledTitle = "sign in temporarily disabled.";
		// Returns before errorMessage is read, so getErrorMessage stays null for this outcome.
		// Lowercasing with the default locale makes the prefix match independent of the page's
		// casing.
		if (document.hasElement("errorTitle") && document.getElementText("errorTitle").toLowerCase(currentLocale).startsWith(loginDisabledTitle)) {
			errorTitle = document.getElementText("errorTitle");
			AdobeAnalyticsTracker.getInstance().trackSignInError("FAILED_LOGIN_COUNT");
			return 17;
		}

		if (document.hasElement("errorTitle")) {
			errorTitle = document.getElementText("errorTitle");
		}
		if (document.hasElement("errorMessage")) {
			errorMessage = document.getElementText("errorMessage");
		}
		if (TextUtils.isEmpty(errorTitle) && TextUtils.isEmpty(errorMessage)) {
			return 0;
		}

		// Only the first matching branch is tracked. For example, the title "Your password has
		// expired. Please reset your password as a precautionary measure" records
		// TEMP_PASSWORD_EXPIRED, and every branch ends in 8.
		if (!TextUtils.isEmpty(errorTitle) && errorTitle.toLowerCase(currentLocale).startsWith("your password has expired")) {
			AdobeAnalyticsTracker.getInstance().trackSignInError("TEMP_PASSWORD_EXPIRED");
		} else if (!TextUtils.isEmpty(errorTitle) && errorTitle.toLowerCase(currentLocale).contains("reset your password as a precautionary measure")) {
			AdobeAnalyticsTracker.getInstance().trackSignInError("FORCED_PASSWORD_RESET");
		} else if (!TextUtils.isEmpty(errorTitle) && errorTitle.toLowerCase(currentLocale).startsWith("your account is temporarily unavailable")) {
			AdobeAnalyticsTracker.getInstance().trackSignInError("LOGIN_DISABLED");
		} else {
			AdobeAnalyticsTracker.getInstance().trackSignInError("FAILED_LOGIN");
		}

		return 8;
	}

	/**
	 * Returns 2 when nativeUA is absent on a non-native login, 20 for a forced reset, 19 for a
	 * native login and 0 otherwise. The forced-reset check comes first, so it wins over 19. The
	 * session setters run even when 2 is returned.
	 */
	private int completeHybrisLogin(boolean loggedInNative, boolean forgotPassword, String username) {
		UserSingleton session = UserSingleton.getInstance();

		String nativeUserId = document.getElementText("nativeUA");
		String nativeSegment = document.getElementText("nativeSeg");

		session.setLanguageCode(nativeUserId);
		session.setUserName(nativeSegment);

		if (!document.hasElement("nativeUA") && !loggedInNative) {
			AppLogger2.logDebug("HtmlUtility", "UserId does not exist!");
			return 2;
		}
		session.persistUsername(username);
		if (forgotPassword) {
			return 20;
		}
		if (loggedInNative) {
			return 19;
		} else {
			return 0;
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorTitle() {
		return errorTitle;
	}

	public UserIdPassword toUserIdPassword() {
		UserIdPassword result = new UserIdPassword();

		if (document.hasElement("native_navid")) {
			result.setNativeNavId(document.getElementText("native_navid"));
		}
		if (document.hasElement("errorTitle")) {
			result.setErrorTitle(document.getElementText("errorTitle"));
		}
		if (document.hasElement("errorMessage")) {
			result.setErrorMessage(document.getElementText("errorMessage"));
		}
		// The else-if chains keep fields exclusive: multipleEmailAddresses hides sucessfullySent,
		// and only the first attempts counter present is copied, in the order user id, password,
		// security answer.
		if (document.hasElement("multipleEmailAddresses")) {
			result.setMultipleEmailAddresses(document.getElementText("multipleEmailAddresses"));
		} else if (document.hasElement("sucessfullySent")) {
			result.setSuccessfullySent(document.getElementText("sucessfullySent"));
		}
		if (document.hasElement("useridEmailAttempts")) {
			result.setUserIdEmailAttempts(document.getElementText("useridEmailAttempts"));
		} else if (document.hasElement("passwordUseridAttempts")) {
			result.setPasswordAttempts(document.getElementText("passwordUseridAttempts"));
		} else if (document.hasElement("securityAnswerAttempts")) {
			result.setSecurityAnswerAttempts(document.getElementText("securityAnswerAttempts"));
		}
		if (document.hasElement("securityQuestion")) {
			result.setSecurityQuestion(document.getElementText("securityQuestion"));
		}
		return result;
	}

	/**
	 * The first matching check decides the code: 2 for no document, 23 or 24 for recovery reset
	 * codes, 22 for the security-question page, 21 for a pending user, then any error from
	 * resolveLoginError, then completeHybrisLogin's code, or 8 when the page reports no login.
	 */
	public int processLoginResponse(String userEntry) {
		if (document == null) {
			return 2;
		}
		String nativeNavId = document.getElementText("native_navid");
		if (nativeNavId.equals("cs_mob_password_recovery") && document.hasElement("passwordResetCode")) {
			String resetCode = document.getElementValue("passwordResetCode");
			if (resetCode.equals("SECURITY_QA_UPDATE_REQUIRED"))
				return 23;
			else if (resetCode.equals("RETIREE_REQUIRES_REGISTRATION"))
				return 24;
		}
		if (nativeNavId.equals("mob_secQA_form_page_content")) {
			AdobeAnalyticsTracker.getInstance().trackSignInError("SECURITY_QA_UPDATE_REQUIRED");
			return 22;
		}

		boolean forcedPasswordreset = (document.hasElement("resetPassword")) && document.getElementValue("resetPassword").equalsIgnoreCase("Y");

		// No hasElement guard is needed, since a missing element gives "noValue", which never
		// equals "Y".
		if (document.getElementValue("userStatusPending").equals("Y")) {
			AdobeAnalyticsTracker.getInstance().trackSignInError("PENDING_STATUS_USER");
			return 21;
		}

		String nativeUserId = document.getElementText("nativeUA");
		String nativeSegment = document.getElementText("nativeSeg");

		int error = resolveLoginError();
		if (error != 0)
			return error;

		if (document.hasElement("nativeLoggedIn") && document.getElementText("nativeLoggedIn").equals("Y")) {
			// nativeUserId is "noValue" (length 7) when nativeUA is absent, so this needs nativeUA
			// present but empty, plus nativeSeg Employee in any case. For example, "EMPLOYEE" with
			// an empty nativeUA gives true and, with no forced reset, code 19.
			boolean loggedInNative = (nativeSegment.equalsIgnoreCase("Employee") && nativeUserId.length() == 0);
			AppLogger2.logError("HtmlUtility", "Hybris login success.");
			return completeHybrisLogin(loggedInNative, forcedPasswordreset, userEntry);
		} else {
			return 8;
		}
	}

	public UserIdPassword toResetPasswordResult() {
		UserIdPassword result = new UserIdPassword();

		if (document.hasElement("securitytoken")) {
			result.setSecurityTokenName(document.getElementName("securitytoken"));
			result.setSecurityTokenValue(document.getElementText("securitytoken"));
		}
		if (document.hasElement("newPwdErrorMsgServerSide")) {
			result.setResetPasswordError(document.getElementText("newPwdErrorMsgServerSide"));
		}
		if (document.hasElement("resetPasswordSuccess")) {
			result.setResetPasswordSuccess(document.getElementValue("resetPasswordSuccess"));
		}
		return result;
	}

	/**
	 * Returns null rather than the "noValue" sentinel when the question element is absent.
	 */
	public String getSecurityQuestion() {
		if (document.hasElement("securityQuestion"))
			return document.getElementText("securityQuestion");
		return null;
	}
}
