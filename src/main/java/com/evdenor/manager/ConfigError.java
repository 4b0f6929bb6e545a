package com.evdenor.manager;

/**
 * Errors that can occur while establishing the config.
 */

public enum ConfigError {
    /** Configuration error when Context is null */
    CONTEXT_NULL("Context is null"),

    /** Missing config filename */
    MISSING_CONFIG_FILENAME("configFileName is required"),

    /** Handles the scenario of file unreadable */
    FILE_UNREADABLE("unable to read config file"),

    /** Handles the scenario of invalid api key */
    INVALID_APIKEY("Unable to configure the SDK, kindly provide the correct API Key value"),

    /** Handles the scenario in case missing/invalid account token passed */
    INVALID_ACCOUNT_TOKEN("Unable to configure the SDK, kindly provide the correct Account Token value");


    /**
     * Set once per constant at construction and never changed; getMessage returns it as given.
     */
    private String message;

    ConfigError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
