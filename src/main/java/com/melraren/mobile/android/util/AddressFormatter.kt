/*
 * Joins the parts of a postal address into one newline-separated string, skipping any null or
 * blank part. formatAddress stacks up to five street lines, then one line built from city, state
 * or international postal code, and postal code, then a country line only for countries other than
 * US or USA. formatCityStateZip passes only the city fields, so it yields just that middle line.
 */
package com.melraren.mobile.android.util

class AddressFormatter {

    companion object {
        /**
         * The "city, state, postal" line of formatAddress alone, or "" when all three are blank.
         */
        fun formatCityStateZip(city: String?, state: String?, postalCode: String?): String =
            formatAddress(line4 = null, line5 = null, city = city, state = state, postalCode = postalCode, country = null)

        /**
         * Only line4, line5, city, state, postalCode and country must be passed, and any of them
         * may be null; e.g. city Austin, state TX, postalCode 78701 and country US give Austin,
         * TX, 78701 with no country line.
         */
        fun formatAddress(
            line1: String? = null,
            line2: String? = null,
            line3: String? = null,
            line4: String?,
            line5: String?,
            city: String?,
            state: String?,
            intlAddressPostalCode: String? = null,
            postalCode: String?,
            country: String?,
            countryName: String? = null
        ): String{
            val addressLine1 = StringBuilder()
            val addressLine2 = StringBuilder()

            if ((line1 != null) && !line1.isBlank()) {
                addressLine1.append(line1)
            }

            // line2 is also dropped when it contains the text null null, so a line built from two
            // null parts never shows.
            if ((line2 != null) && !line2.isBlank() && !line2.contains("null null") ) {
                if (addressLine1.isNotBlank()) {
                    // Each street line after the first gets a newline only when something is
                    // already written, so skipped lines leave no blank rows.
                    addressLine1.append("\n")
                }
                addressLine1.append(line2)
            }

            if ((line3 != null) && !line3.isBlank()) {
                if (addressLine1.isNotBlank()) {
                    addressLine1.append("\n")
                }
                addressLine1.append(line3)
            }

            if ((line4 != null) && !line4.isBlank()) {
                if (addressLine1.isNotBlank()) {
                    addressLine1.append("\n")
                }
                addressLine1.append(line4)
            }

            if ((line5 != null) && !line5.isBlank()) {
                if (addressLine1.isNotBlank()) {
                    addressLine1.append("\n")
                }
                addressLine1.append(line5)
            }

            if ((city != null) && !city.isBlank()) {
                addressLine2.append(city)
            }

            // For a non-US country with a non-blank intlAddressPostalCode, that code takes the
            // state's place and state is ignored; otherwise state is used.
            if ((country != null) && !country.isBlank() && (country != "US") && (country != "USA") &&
                (intlAddressPostalCode != null) && !intlAddressPostalCode.isBlank()) {
                // appending the intl postal code for international address
                if (addressLine2.isNotBlank()) {
                    addressLine2.append(", ")
                }
                addressLine2.append(intlAddressPostalCode)
            } else if ((state != null) && !state.isBlank()) {
                // appending the state otherwise
                if (addressLine2.isNotBlank()) {
                    addressLine2.append(", ")
                }
                addressLine2.append(state)
            }

            if ((postalCode != null) && !postalCode.isBlank()) {
                if (addressLine2.isNotBlank()) {
                    // The separator depends only on intlAddressPostalCode, not on country: city
                    // Toronto, country CA, intl code M5V and postalCode 2T6 give Toronto, M5V 2T6,
                    // while no intl code gives a comma.
                    if ((intlAddressPostalCode != null) && !intlAddressPostalCode.isBlank()) {
                        addressLine2.append(" ")
                    } else {
                        addressLine2.append(", ")
                    }
                }
                addressLine2.append(postalCode)
            }

            if (addressLine2.isNotBlank()) {
                if (addressLine1.isNotBlank()) {
                    addressLine1.append("\n")
                }
                addressLine1.append(addressLine2)
            }

            // appending the country for international address
            if ((country != null) && !country.isBlank() && (country != "US") && (country != "USA")) {
                if (addressLine1.isNotBlank()) {
                    addressLine1.append("\n")
                }
                // The display name countryName is preferred; without it the raw country value is
                // written.
                if ((countryName != null) && !countryName.isBlank()) {
                    addressLine1.append(countryName)
                } else {
                    addressLine1.append(country)
                }
            }

            return addressLine1.toString()
        }
    }
}
