/*
 * Describes one navigation entry: its activity, page type, content source, label, and whether it
 * is returnable. The typed constructors derive returnable from UrlManager.isTrackablePageType.
 */
package com.melraren.mobile.android.util;

public class NavEntry {

	public String activityName;
	public byte type;
	public boolean returnable;
	public byte source;
	public String label;
	public boolean enabled = false;

	/**
	 * The default entry is the home activity with source 0, shown as NATIVE, and is returnable
	 * without consulting UrlManager.
	 */
	public NavEntry() {
		activityName = "HomeActivity";
		type = 25;
		returnable = true;
		source = 0;
		label = "";
	}

	public NavEntry(String activityName, byte source) {
		this(activityName, source, UrlManager.getPageType(activityName));
	}

	public NavEntry(String activityName, String webviewTitle, byte source) {
		this(activityName, source, UrlManager.getPageTypeForUrl(activityName, webviewTitle));
		label = webviewTitle;
	}

	/**
	 * label is left null here, unlike the empty string set by the default constructor.
	 */
	public NavEntry(String activityName, byte source, byte type) {
		this.activityName = activityName;
		this.type = type;
		this.source = source;
		returnable = UrlManager.isTrackablePageType(type);
	}

	public NavEntry(String activityName, String webviewTitle, byte source, byte type) {
		this.activityName = activityName;
		this.label = webviewTitle;
		this.type = type;
		this.source = source;
		returnable = UrlManager.isTrackablePageType(type);
	}

	/**
	 * Sources 0 to 2 have names, and every other byte value reports WEB.
	 */
	private String getSourceName() {
		switch (source) {
		case 0:
			return "NATIVE";
		case 1:
			return "ASSET";
		case 2:
			return "STRING";
		}
		return "WEB";
	}

	/**
	 * returnable keeps the value computed at construction and is not recomputed for the new type.
	 */
	public void setType(byte type) {
		this.type = type;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(getSourceName());
		builder.append(" | ");
		builder.append(PageNames.toPageName(type));
		builder.append(" | ");
		builder.append(label);
		builder.append(" | ");
		builder.append(activityName);
		builder.append(" | ");
		builder.append(returnable ? "returnable" : "non-returnable");
		return builder.toString();
	}
}
