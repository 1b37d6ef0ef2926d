package com.dortelor.onlinemovietvdatabase.CardView;

/**
 * One catalogue row: ID, title, poster path, release, run time, genres, watched in, price,
 * currency, storage, country, language, rating, plot, notes, date and time added, and for
 * TV dramas the season and episode. All values are text. A getter never returns null: an
 * unset or null value reads back as an empty string.
 */
public class ObjectMovie {

    private String id;
    private String title;
    private String path;
    private String released;
    private String runTime;
    private String genres;
    private String watchedIn;
    private String price;
    private String currency;
    private String storage;
    private String country;
    private String language;
    private String rating;
    private String plot;
    private String notes;
    private String date;
    private String time;
    private String season;
    private String episode;

    public void setID(String id) {
        this.id = id;
    }

    public String getID() {
        return textOf(id);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return textOf(title);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return textOf(path);
    }

    public void setReleased(String released) {
        this.released = released;
    }

    public String getReleased() {
        return textOf(released);
    }

    /**
     * The year part of the release: the text after the last dash for d-m-yyyy style
     * values, otherwise the whole value (blank or yyyy).
     */
    public String getReleasedYear() {
        String text = textOf(released);
        return text.substring(text.lastIndexOf("-") + 1);
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getRunTime() {
        return textOf(runTime);
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getGenres() {
        return textOf(genres);
    }

    public void setWatchedIn(String watchedIn) {
        this.watchedIn = watchedIn;
    }

    public String getWatchedIn() {
        return textOf(watchedIn);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return textOf(price);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return textOf(currency);
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getStorage() {
        return textOf(storage);
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return textOf(country);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return textOf(language);
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return textOf(rating);
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return textOf(date);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return textOf(time);
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSeason() {
        return textOf(season);
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getEpisode() {
        return textOf(episode);
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }
}
