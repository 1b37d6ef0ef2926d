/*
 * Plain holder for one page of search hits; the page number and totals are ints that read 0 until
 * set, and results is kept as the list given.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.Search;

import java.util.List;

/**
 * One page of search results, with the page number and the page and result totals.
 */
public class SearchResponse {

    private int page;
    private int totalPages;
    private int totalResults;
    private List<SearchResult> results;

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
     * There is no getter, so totalResults is write-only here.
     */
    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public void setResults(List<SearchResult> results) {
        this.results = results;
    }

    public List<SearchResult> getResults() {
        return results;
    }
}
