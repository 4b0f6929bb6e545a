/*
 * Describes one program in the summary: its id and name, account number, company name, location
 * data, a spot-buy token and five yes/no flags. The flags are primitive booleans, so they default
 * to false and cannot be null.
 */
package com.melraren.api.data.lorlador.program.summary;

public class Program {

    private String accountNumber;
    private String companyName;
    /**
     * The same LocationData type is also used by the programslookup Program. This field holds a
     * reference to the object passed to the setter.
     */
    private LocationData locationData;
    private boolean member;
    private String programId;
    private String programName;
    private String spotBuyToken;
    private boolean track;
    private boolean vend;
    private boolean vmi;
    private boolean vmv;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public LocationData getLocationData() {
        return locationData;
    }

    /**
     * Flag getters use the get prefix, not is, and return false for any flag that was never set.
     */
    public boolean getMember() {
        return member;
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

    public boolean getTrack() {
        return track;
    }

    public boolean getVend() {
        return vend;
    }

    public boolean getVmi() {
        return vmi;
    }

    public boolean getVmv() {
        return vmv;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLocationData(LocationData locationData) {
        this.locationData = locationData;
    }

    public void setMember(boolean member) {
        this.member = member;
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

    /**
     * Takes a boxed Boolean although the field is primitive. The value is unboxed on assignment,
     * so passing null throws NullPointerException.
     */
    public void setTrack(Boolean track) {
        this.track = track;
    }

    public void setVend(boolean vend) {
        this.vend = vend;
    }

    public void setVmi(boolean vmi) {
        this.vmi = vmi;
    }

    public void setVmv(boolean vmv) {
        this.vmv = vmv;
    }
}
