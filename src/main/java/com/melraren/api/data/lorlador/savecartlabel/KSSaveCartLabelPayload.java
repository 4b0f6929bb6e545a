/*
 * Carries the label fields for saving a cart: department number, PO number, PO release number,
 * project job number and requisition name, all as strings. Each setter stores its value unchanged,
 * and any field never set stays null.
 */
package com.melraren.api.data.lorlador.savecartlabel;

public class KSSaveCartLabelPayload {
    /**
     * Numbers are kept as strings, so leading zeros and non-digit characters stay exactly as
     * given.
     */
    private String departmentNumber;
    private String poNumber;
    private String poReleaseNumber;
    private String projectJobNumber;
    private String requisitionName;

    public String getDepartmentNumber() {
        return departmentNumber;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getPoReleaseNumber() {
        return poReleaseNumber;
    }

    public String getProjectJobNumber() {
        return projectJobNumber;
    }

    public String getRequisitionName() {
        return requisitionName;
    }

    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public void setPoReleaseNumber(String poReleaseNumber) {
        this.poReleaseNumber = poReleaseNumber;
    }

    public void setProjectJobNumber(String projectJobNumber) {
        this.projectJobNumber = projectJobNumber;
    }

    public void setRequisitionName(String requisitionName) {
        this.requisitionName = requisitionName;
    }
}
