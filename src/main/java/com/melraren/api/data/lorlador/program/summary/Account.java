/*
 * Groups one account's number and company name with a member-programs flag and the list of
 * programs under the account. Each program is a ProgramV2 from the refresh package.
 */
package com.melraren.api.data.lorlador.program.summary;

import com.melraren.api.data.lorlador.refresh.ProgramV2;

import java.util.List;

public class Account {

    private String  accountNumber;
    private String  companyName;
    /**
     * Because this is a boxed Boolean, it can be null as well as true or false. Unboxing a null
     * value into a boolean throws NullPointerException.
     */
    private Boolean hasMemberPrograms;
    /**
     * The explicit null only repeats the default. The list stays null, not empty, until
     * setPrograms is called.
     */
    private List<ProgramV2> programs = null;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Boolean getHasMemberPrograms() {
        return hasMemberPrograms;
    }

    public List<ProgramV2> getPrograms() {
        return programs;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHasMemberPrograms(Boolean hasMemberPrograms) {
        this.hasMemberPrograms = hasMemberPrograms;
    }

    public void setPrograms(List<ProgramV2> programs) {
        this.programs = programs;
    }
}
