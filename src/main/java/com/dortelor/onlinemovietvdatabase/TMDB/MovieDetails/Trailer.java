/*
 * Plain holder for one video entry; each string reads null until set and is returned as stored.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

/**
 * One video of a movie or show: its id, player key, title, site and type.
 */
public class Trailer {

    private String id;
    private String key;
    private String title;
    private String site;
    private String type;

    /**
     * The id can be set but not read back, since there is no getId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSite() {
        return site;
    }

    /**
     * type and site are stored as given, with no check against any fixed set of values.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
