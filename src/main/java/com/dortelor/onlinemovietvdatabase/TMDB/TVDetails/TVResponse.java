/*
 * Plain holder for one page of shows; page and totals are ints that read 0 until set, and the
 * results list is kept as given, possibly null.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

import java.util.List;

/**
 * One page of TV shows, with the page number and the page and result totals.
 */
public class TVResponse {

    private int page;
    private int totalPages;
    private int totalResults;
    private List<TV> results;

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * totalResults is stored but has no getter, so it cannot be read back.
     */
    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public void setResults(List<TV> results) {
        this.results = results;
    }

    public List<TV> getResults() {
        return results;
    }
}
