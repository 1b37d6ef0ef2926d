/*
 * Plain get/set holder for the TMDB movie screens, with no logic between a setter and its getter.
 * A caller must check for null before unboxing budget, runTime or voteAverage, since auto-unboxing
 * a null throws NullPointerException.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import java.util.List;

/**
 * One movie as read from the details, list or similar-movies replies.
 * Budget, run time and vote average are boxed, so they stay null until set.
 */
public class Movie {

    private int id;
    private String title;
    private String originalTitle;
    private String posterPath;
    private String backdropPath;
    private String releaseDate;
    private String originalLanguage;
    private String overview;
    private String tagline;
    private String status;
    private Long budget;
    /**
     * Unlike budget, this is a primitive, so an unset revenue reads 0 and cannot be told apart
     * from a real zero.
     */
    private long revenue;
    /**
     * setRunTime takes an int, so once set, the field cannot go back to null through the setter.
     */
    private Integer runTime;
    private Double voteAverage;
    /**
     * Written by setVideo but never read here, as there is no getter.
     */
    private boolean video;
    /**
     * Stored as given, not copied; the list is null if never set, so callers that loop over it
     * must check first.
     */
    private List<Genre> genres;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Every String field, titles and paths alike, returns null until its setter runs.
     */
    public String getTitle() {
        return title;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getOverview() {
        return overview;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getTagline() {
        return tagline;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setBudget(Long budget) {
        this.budget = budget;
    }

    public Long getBudget() {
        return budget;
    }

    public void setRevenue(long revenue) {
        this.revenue = revenue;
    }

    public long getRevenue() {
        return revenue;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public Integer getRunTime() {
        return runTime;
    }

    /**
     * The double is boxed when stored; as with runTime, there is no way to clear it back to null.
     */
    public void setVoteAverage(double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public List<Genre> getGenres() {
        return genres;
    }
}
