/*
 * Describes one page of search results: its position and size, the search string, type and sort
 * column used, and the total and purchasable result counts.
 */
package com.melraren.api.data.lorlador.program.items;

public class Paging {
    /**
     * Page position and size are primitive ints that default to 0, with no check that either is
     * positive or that the page lies within the totals.
     */
    private int currentPage;
    private int pageSize;
    private String searchString;
    private String searchType;
    private String singleCompany;
    private String sortCol;
    /**
     * Two separate totals are kept, and nothing here ensures totalPurchasableResults stays at or
     * below totalResults; both read 0 until set.
     */
    private int totalPurchasableResults;
    private int totalResults;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSearchString() {
        return searchString;
    }


    public String getSearchType() {
        return searchType;
    }

    public String getSingleCompany() {
        return singleCompany;
    }

    public String getSortCol() {
        return sortCol;
    }

    public int getTotalPurchasableResults() {
        return totalPurchasableResults;
    }


    public int getTotalResults() {
        return totalResults;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSingleCompany(String singleCompany) {
        this.singleCompany = singleCompany;
    }

    public void setSortCol(String sortCol) {
        this.sortCol = sortCol;
    }

    public void setTotalPurchasableResults(int totalPurchasableResults) {
        this.totalPurchasableResults = totalPurchasableResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }
}
