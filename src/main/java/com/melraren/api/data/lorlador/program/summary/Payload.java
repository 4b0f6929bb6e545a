/*
 * Top of the summary tree: a company count set next to the list of companies.
 */
package com.melraren.api.data.lorlador.program.summary;

import java.util.List;

public class Payload {

    /**
     * Set separately from companies. Nothing here keeps it equal to the list size, so setting a
     * list of three companies leaves this count null.
     */
    private Integer        companyCount;
    private List<Company> companies = null;

    public List<Company> getCompanies() {
        return companies;
    }

    public Integer getCompanyCount() {
        return companyCount;
    }

    public void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    public void setCompanyCount(Integer companyCount) {
        this.companyCount = companyCount;
    }
}
