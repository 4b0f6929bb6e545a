/*
 * Describes a program returned by a programs lookup, with its id, name, account number, spot-buy
 * token and location data. It has only part of the summary Program's fields, with no company name
 * or flags, and it uses the summary package's LocationData for the location.
 */
package com.melraren.api.data.lorlador.programslookup;

import com.melraren.api.data.lorlador.program.summary.LocationData;

public class Program {
    private String accountNumber;
    /**
     * Holds the reference given to setLocationData and is null until that call.
     */
    private LocationData locationData;
    private String programId;
    private String programName;
    private String spotBuyToken;

    public String getAccountNumber() {
        return accountNumber;
    }

    public LocationData getLocationData() {
        return locationData;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getSpotBuyToken() {
        return spotBuyToken;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setSpotBuyToken(String spotBuyToken) {
        this.spotBuyToken = spotBuyToken;
    }
}
