/*
 * Plain holder for one page of a movie list: the page number and totals are ints that read 0 until
 * set, and the results list is kept as given.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import java.util.List;

/**
 * One page of movies, with the page number and the page and result totals.
 */
public class MoviesResponse {

    private int page;
    private int totalPages;
    private int totalResults;
    private List<Movie> results;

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
     * totalResults can be stored but not read back; there is no getter.
     */
    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public void setResults(List<Movie> results) {
        this.results = results;
    }

    public List<Movie> getResults() {
        return results;
    }
}
