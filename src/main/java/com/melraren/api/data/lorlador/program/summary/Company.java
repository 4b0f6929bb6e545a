/*
 * Groups a company's id and name with its accounts. It forms the middle level of the summary tree,
 * between the payload and the accounts.
 */
package com.melraren.api.data.lorlador.program.summary;

import java.util.List;

public class Company {

    private String      companyId;
    private String      companyName;
    /**
     * Null rather than an empty list until setAccounts runs, so code that loops over the accounts
     * must check for null first.
     */
    private List<Account> accounts = null;

    public List<Account> getAccounts() {
        return accounts;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
