/*
 * Holds five independent String fields, each starting null and replaced as-is by its setter with
 * no trimming or validation.
 */
package com.melraren.api.data.lorlador.program.items;

public class CustomFields {

    /**
     * Values such as the department and PO numbers are kept as text, so leading zeros or letters
     * survive and no parsing happens here.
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

    /**
     * Setters accept null or empty strings unchanged, so a caller cannot tell a value that was
     * never set from one explicitly set to null.
     */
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
