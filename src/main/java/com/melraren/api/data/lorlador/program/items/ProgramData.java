/*
 * Holds one program's company, account, program and service identifiers, a vend flag, custom
 * fields and its list of items. The item list is the only field that starts non-null, and its
 * setter keeps it that way.
 */
package com.melraren.api.data.lorlador.program.items;

import java.util.ArrayList;
import java.util.List;

public class ProgramData {
    private String companyId;
    private String companyName;
    private String accountNumber;
    private String programId;
    private String programName;
    private String serviceType;
    private String roadNetId;
    private Boolean vend;
    private CustomFields customFields;

    /**
     * Starts as an empty ArrayList so getItems never returns null, even if setItems is never
     * called or is only passed null.
     */
    private List<Item> items = new ArrayList<>();

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }


    public CustomFields getCustomFields() {
        return customFields;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing items through it changes
     * this object directly.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getRoadNetId() {
        return roadNetId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public Boolean getVend() {
        return vend;
    }


    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustomFields(CustomFields customFields) {
        this.customFields = customFields;
    }

    /**
     * A null argument is ignored and the current list kept; any other list, empty included,
     * replaces it as the caller's own instance, so the caller's later changes show up here.
     */
    public void setItems(List<Item> itemList) {
        if (itemList != null) {
            items = itemList;
        }
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRoadNetId(String roadNetId) {
        this.roadNetId = roadNetId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setVend(Boolean vend) {
        this.vend = vend;
    }
}
