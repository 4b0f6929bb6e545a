/*
 * Checks the line layout formatAddress gives for a US address and a French one.
 */
package com.melraren.mobile.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AddressFormatterTest {
    @Test
    public void usAddressPutsCityStateAndPostalCodeUnderTheStreet() {
        assertEquals("100 Main St\nSuite 4\nChicago, IL, 60601",
                AddressFormatter.Companion.formatAddress("100 Main St", "Suite 4", null, null, null,
                        "Chicago", "IL", null, "60601", "US", null));
    }

    @Test
    public void internationalAddressUsesItsPostalCodeAndCountryName() {
        // The expected text has no "null null" or blank line and no IDF state. The two postal
        // fields are joined as 75001 CEDEX, and the country name ends the address.
        assertEquals("5 Rue Haute\nParis, 75001 CEDEX\nFrance",
                AddressFormatter.Companion.formatAddress("5 Rue Haute", "null null", " ", null, null,
                        "Paris", "IDF", "75001", "CEDEX", "FR", "France"));
    }
}
