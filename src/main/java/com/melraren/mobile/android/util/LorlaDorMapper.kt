/*
 * Turns a company, account and program tree into one flat list of LorlaDorRow objects in
 * depth-first order, each row created with one of company, account or program set.
 * flattenHierarchy builds the list first. The attach functions then find program rows by programId
 * and fill in their selection or vendEntry in place, and getCompanyNames reads the company rows
 * back out.
 */
package com.melraren.mobile.android.util

import com.melraren.api.data.lorlador.refresh.CompanyV2

object LorlaDorMapper {
    fun flattenHierarchy(
        companies: List<CompanyV2>?,
        withProgramsOnly: Boolean
    ): MutableList<LorlaDorRow> {
        val allLorlaDorProgramItems: MutableList<LorlaDorRow> = ArrayList()
        if (companies == null) {
            return allLorlaDorProgramItems
        }
        for (company in companies) {
            // A company counts as having programs when at least one account has a non-null,
            // non-empty program list; null accounts give false.
            val hasPrograms =
                (company.accounts?.any { account -> account.programs.isNullOrEmpty().not() } == true)
            if (!withProgramsOnly || hasPrograms) {
                allLorlaDorProgramItems.add(LorlaDorRow().apply {
                    this.company = company
                })
                // With withProgramsOnly set, accounts whose program list is null or empty get no
                // row; otherwise every account gets one.
                company.accounts?.forEach { account ->
                    if (!withProgramsOnly || account.programs?.isEmpty() == false) {
                        allLorlaDorProgramItems.add(LorlaDorRow().apply {
                            this.account = account
                        })
                        // This writes the company's companyId into each program object, so the
                        // caller's input objects are changed.
                        account.programs?.forEach { program ->
                            program.companyId = company.companyId
                            allLorlaDorProgramItems.add(LorlaDorRow().apply {
                                this.program = program
                            })
                        }
                    }
                }
            }
        }
        return allLorlaDorProgramItems
    }

    fun attachProgramDetails(
        programDetails: List<ProgramDetail>?,
        allLorlaDorProgramItems: MutableList<LorlaDorRow>
    ) {
        // The loop has no break, so when several details share a programId the last one in
        // programDetails is kept; rows with no match keep their earlier selection.
        allLorlaDorProgramItems.filter { row -> row.program != null }
            .forEach { row ->
                programDetails?.forEach { selection ->
                    if (selection.program.programId == row.program?.programId) {
                        row.selection = selection
                    }
                }
            }
    }

    fun attachProgramStatuses(
        programEntries: List<ProgramStatus>?,
        allLorlaDorProgramItems: MutableList<LorlaDorRow>
    ) {
        allLorlaDorProgramItems.filter { row -> row.program != null }
            .forEach { row ->
                programEntries?.forEach { entry ->
                    if (entry.program.programId == row.program?.programId) {
                        // Same rule as attachProgramDetails: the last matching status wins.
                        row.vendEntry = entry
                    }
                }
            }
    }

    /**
     * Returns one name per company row, in list order, with "" for a null companyName.
     */
    fun getCompanyNames(allLorlaDorProgramItems: List<LorlaDorRow>): List<String> =
        allLorlaDorProgramItems
            .filter { it.company != null }
            .map { it.company?.companyName ?: "" }

}
