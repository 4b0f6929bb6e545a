package com.evdenor.manager;

/**
 * Definitions for keys of the EvdeNor Configuration File.
 */

 @SuppressWarnings({"WeakerAccess"})
 public final class EvdeNorConfigKeys {
     // File name of the configuration JSON that these keys belong to.
     static String CONFIG_FILE_NAME = "evdenor_config.json";

    static String SWITCH_KEY = "switch";

    static String REASON_KEY = "reason";
}
