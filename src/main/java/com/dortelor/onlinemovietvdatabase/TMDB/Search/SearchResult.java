/*
 * Plain holder for one hit, movie or show alike, so a single list type carries both kinds; media
 * is the only field that tells the two apart.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.Search;

/**
 * One search hit, movie or TV show. media is "movie" or "tv", and for a show the
 * title and release date hold its name and first air date.
 */
public class SearchResult {

    private int id;
    /**
     * Stored as given; no check limits it to "movie" or "tv", so any other value passes through.
     */
    private String media;
    private String title;
    /**
     * A primitive double, so an unset average reads 0.0, unlike the boxed vote average in Movie
     * and TV, which reads null.
     */
    private double voteAverage;
    private String overview;
    private String originalLanguage;
    /**
     * For a show this holds the first air date, in whatever format the setter was given.
     */
    private String releaseDate;
    private String posterPath;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getMedia() {
        return media;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVoteAverage(double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public double getVoteAverage() {
        return voteAverage;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getOverview() {
        return overview;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
