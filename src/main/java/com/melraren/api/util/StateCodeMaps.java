/*
 * Two fixed lookup tables between region names and two-letter postal codes. They cover US states,
 * DC, several US territories, armed-forces designations and Canadian provinces and territories.
 * Both are HashMaps filled by static initializers when the class loads, so they are complete
 * before any caller can read them. Lookups are exact and case-sensitive, and a miss returns null
 * rather than throwing. The tables are filled separately and are not exact inverses of each other.
 */
package com.melraren.api.util;

import java.util.HashMap;
import java.util.Map;

public class StateCodeMaps {
    /**
     * Keyed by the full name exactly as spelled below, 71 entries in all. Example: get("Texas")
     * gives "TX", while get("texas") or get("TX") gives null.
     */
    public static final Map<String, String> stateNameToCode;

    static {
        // A HashMap keeps no insertion order, so iterating this map does not yield the names
        // alphabetically. A caller listing them in order has to sort the keys.
        stateNameToCode = new HashMap<>();
        stateNameToCode.put("Alabama", "AL");
        stateNameToCode.put("Alaska", "AK");
        stateNameToCode.put("Alberta", "AB");
        // American Samoa and the three armed-forces entries use codes AS, AE, AA and AP, which
        // codeToStateName does not hold. The reverse lookup of any of them returns null, so these
        // four names do not survive a name to code to name round trip.
        stateNameToCode.put("American Samoa", "AS");
        stateNameToCode.put("Arizona", "AZ");
        stateNameToCode.put("Arkansas", "AR");
        // The key includes the parenthesised code, so a lookup must pass "Armed Forces (AE)"
        // verbatim.
        stateNameToCode.put("Armed Forces (AE)", "AE");
        stateNameToCode.put("Armed Forces Americas", "AA");
        stateNameToCode.put("Armed Forces Pacific", "AP");
        stateNameToCode.put("British Columbia", "BC");
        stateNameToCode.put("California", "CA");
        stateNameToCode.put("Colorado", "CO");
        stateNameToCode.put("Connecticut", "CT");
        stateNameToCode.put("Delaware", "DE");
        // "Of" is capitalised in this key, so get("District of Columbia") misses and returns null.
        stateNameToCode.put("District Of Columbia","DC");
        stateNameToCode.put("Florida", "FL");
        stateNameToCode.put("Georgia", "GA");
        stateNameToCode.put("Guam", "GU");
        stateNameToCode.put("Hawaii", "HI");
        stateNameToCode.put("Idaho", "ID");
        stateNameToCode.put("Illinois", "IL");
        stateNameToCode.put("Indiana", "IN");
        stateNameToCode.put("Iowa", "IA");
        stateNameToCode.put("Kansas", "KS");
        stateNameToCode.put("Kentucky", "KY");
        stateNameToCode.put("Louisiana", "LA");
        stateNameToCode.put("Maine", "ME");
        stateNameToCode.put("Manitoba", "MB");
        stateNameToCode.put("Maryland", "MD");
        stateNameToCode.put("Massachusetts", "MA");
        stateNameToCode.put("Michigan", "MI");
        stateNameToCode.put("Minnesota", "MN");
        stateNameToCode.put("Mississippi", "MS");
        stateNameToCode.put("Missouri", "MO");
        stateNameToCode.put("Montana", "MT");
        stateNameToCode.put("Nebraska", "NE");
        stateNameToCode.put("Nevada", "NV");
        stateNameToCode.put("New Brunswick", "NB");
        stateNameToCode.put("New Hampshire", "NH");
        stateNameToCode.put("New Jersey", "NJ");
        stateNameToCode.put("New Mexico", "NM");
        stateNameToCode.put("New York", "NY");
        // Newfoundland maps to NF, and NF is the only code the reverse table holds for this name.
        stateNameToCode.put("Newfoundland", "NF");
        stateNameToCode.put("North Carolina", "NC");
        stateNameToCode.put("North Dakota", "ND");
        stateNameToCode.put("Northwest Territories", "NT");
        stateNameToCode.put("Nova Scotia", "NS");
        stateNameToCode.put("Nunavut", "NU");
        stateNameToCode.put("Ohio", "OH");
        stateNameToCode.put("Oklahoma", "OK");
        stateNameToCode.put("Ontario", "ON");
        stateNameToCode.put("Oregon", "OR");
        stateNameToCode.put("Pennsylvania", "PA");
        stateNameToCode.put("Prince Edward Island", "PE");
        stateNameToCode.put("Puerto Rico", "PR");
        // Quebec maps to PQ here. codeToStateName knows both PQ and QC, so Quebec survives a
        // name to code to name round trip.
        stateNameToCode.put("Quebec", "PQ");
        stateNameToCode.put("Rhode Island", "RI");
        stateNameToCode.put("Saskatchewan", "SK");
        stateNameToCode.put("South Carolina", "SC");
        stateNameToCode.put("South Dakota", "SD");
        stateNameToCode.put("Tennessee", "TN");
        stateNameToCode.put("Texas", "TX");
        stateNameToCode.put("Utah", "UT");
        stateNameToCode.put("Vermont", "VT");
        stateNameToCode.put("Virgin Islands", "VI");
        stateNameToCode.put("Virginia", "VA");
        stateNameToCode.put("Washington", "WA");
        stateNameToCode.put("West Virginia", "WV");
        stateNameToCode.put("Wisconsin", "WI");
        stateNameToCode.put("Wyoming", "WY");
        // Neither map is built from the other. A new region needs a put here and, for reverse
        // lookups, a matching put in codeToStateName.
        stateNameToCode.put("Yukon Territory", "YT");
    }

    /**
     * Reverse table keyed by code. It holds 68 entries, three fewer than stateNameToCode.
     */
    public static final Map<String, String> codeToStateName;

    static {
        // Filled on its own rather than by inverting stateNameToCode. That is how it can hold QC,
        // which no name maps to, while leaving out AS, AE, AA and AP.
        codeToStateName = new HashMap<>();
        // Example: get("CA") gives "California", while get("ca") gives null because the code keys
        // are upper case and matching is exact.
        codeToStateName.put("AL", "Alabama");
        codeToStateName.put("AK", "Alaska");
        codeToStateName.put("AB", "Alberta");
        codeToStateName.put("AZ", "Arizona");
        codeToStateName.put("AR", "Arkansas");
        codeToStateName.put("BC", "British Columbia");
        codeToStateName.put("CA", "California");
        codeToStateName.put("CO", "Colorado");
        codeToStateName.put("CT", "Connecticut");
        codeToStateName.put("DE", "Delaware");
        codeToStateName.put("DC", "District Of Columbia");
        codeToStateName.put("FL", "Florida");
        codeToStateName.put("GA", "Georgia");
        codeToStateName.put("GU", "Guam");
        codeToStateName.put("HI", "Hawaii");
        codeToStateName.put("ID", "Idaho");
        codeToStateName.put("IL", "Illinois");
        codeToStateName.put("IN", "Indiana");
        codeToStateName.put("IA", "Iowa");
        codeToStateName.put("KS", "Kansas");
        codeToStateName.put("KY", "Kentucky");
        codeToStateName.put("LA", "Louisiana");
        codeToStateName.put("ME", "Maine");
        codeToStateName.put("MB", "Manitoba");
        codeToStateName.put("MD", "Maryland");
        codeToStateName.put("MA", "Massachusetts");
        codeToStateName.put("MI", "Michigan");
        codeToStateName.put("MN", "Minnesota");
        codeToStateName.put("MS", "Mississippi");
        codeToStateName.put("MO", "Missouri");
        codeToStateName.put("MT", "Montana");
        codeToStateName.put("NE", "Nebraska");
        codeToStateName.put("NV", "Nevada");
        codeToStateName.put("NB", "New Brunswick");
        codeToStateName.put("NH", "New Hampshire");
        codeToStateName.put("NJ", "New Jersey");
        codeToStateName.put("NM", "New Mexico");
        codeToStateName.put("NY", "New York");
        codeToStateName.put("NF", "Newfoundland");
        codeToStateName.put("NC", "North Carolina");
        codeToStateName.put("ND", "North Dakota");
        codeToStateName.put("NT", "Northwest Territories");
        codeToStateName.put("NS", "Nova Scotia");
        codeToStateName.put("NU", "Nunavut");
        codeToStateName.put("OH", "Ohio");
        codeToStateName.put("OK", "Oklahoma");
        codeToStateName.put("ON", "Ontario");
        codeToStateName.put("OR", "Oregon");
        codeToStateName.put("PA", "Pennsylvania");
        codeToStateName.put("PE", "Prince Edward Island");
        codeToStateName.put("PR", "Puerto Rico");
        // Both QC and PQ (the code stateNameToCode gives) map back to Quebec.
        codeToStateName.put("QC", "Quebec");
        // A round trip that starts from a code is not stable for Quebec. QC gives Quebec, and
        // stateNameToCode.get("Quebec") gives PQ, so a code to name to code pass turns QC into PQ.
        codeToStateName.put("PQ", "Quebec");
        codeToStateName.put("RI", "Rhode Island");
        codeToStateName.put("SK", "Saskatchewan");
        codeToStateName.put("SC", "South Carolina");
        codeToStateName.put("SD", "South Dakota");
        codeToStateName.put("TN", "Tennessee");
        codeToStateName.put("TX", "Texas");
        codeToStateName.put("UT", "Utah");
        codeToStateName.put("VT", "Vermont");
        codeToStateName.put("VI", "Virgin Islands");
        codeToStateName.put("VA", "Virginia");
        codeToStateName.put("WA", "Washington");
        codeToStateName.put("WV", "West Virginia");
        codeToStateName.put("WI", "Wisconsin");
        codeToStateName.put("WY", "Wyoming");
        codeToStateName.put("YT", "Yukon Territory");
    }
}
