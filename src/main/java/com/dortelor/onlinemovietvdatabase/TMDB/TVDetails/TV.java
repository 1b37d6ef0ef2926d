/*
 * Plain holder for the TMDB show screens, shaped like Movie but with air dates, season and episode
 * counts and a show type in place of budget, revenue and run time. It reuses Genre from the movie
 * package, so a genre list is handled the same way for both kinds.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.Genre;

import java.util.List;

/**
 * One TV show as read from the details, list or similar-shows replies. The title
 * holds the show's name. The vote average is boxed, so it stays null until set.
 * Nothing sets the tagline, so getTagline returns null.
 */
public class TV {

    private int id;
    private String title;
    private String originalName;
    private String posterPath;
    private String backdropPath;
    private String firstAirDate;
    private String lastAirDate;
    private String originalLanguage;
    private String overview;
    private String status;
    /**
     * type is written by setType but has no getter, so it cannot be read back.
     */
    private String type;
    private String tagline;
    /**
     * Seasons and episodes are primitive ints, so an unset count reads 0, the same as a show with
     * none.
     */
    private int numberOfSeasons;
    private int numberOfEpisodes;
    /**
     * setVoteAverage takes a double, so once set, the average cannot be cleared back to null;
     * check for null before unboxing.
     */
    private Double voteAverage;
    /**
     * The list is stored as given, not copied, and stays null if never set.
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

    public String getTitle() {
        return title;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getOriginalName() {
        return originalName;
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

    public void setFirstAirDate(String firstAirDate) {
        this.firstAirDate = firstAirDate;
    }

    public String getFirstAirDate() {
        return firstAirDate;
    }

    public void setLastAirDate(String lastAirDate) {
        this.lastAirDate = lastAirDate;
    }

    /**
     * lastAirDate reads null until set, just like firstAirDate; neither is checked or parsed here.
     */
    public String getLastAirDate() {
        return lastAirDate;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTagline() {
        return tagline;
    }

    public void setNumberOfSeasons(int numberOfSeasons) {
        this.numberOfSeasons = numberOfSeasons;
    }

    public int getNumberOfSeasons() {
        return numberOfSeasons;
    }

    public void setNumberOfEpisodes(int numberOfEpisodes) {
        this.numberOfEpisodes = numberOfEpisodes;
    }

    public int getNumberOfEpisodes() {
        return numberOfEpisodes;
    }

    public void setVoteAverage(double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public List<Genre> getGenres() {
        return genres;
    }
}
