/*
 * Holds one video's id, title, description and thumbnail URL as plain mutable strings with getters
 * and setters. Nothing is checked, so each field stays null until its setter runs, and setters
 * accept null or empty values as given.
 */
package com.dortelor.onlinemovietvdatabase.YouTube;

/**
 * One video search hit: video id, title, description and thumbnail URL.
 */
public class YouTubeVideoItem {

    private String id;
    private String title;
    private String description;
    private String thumbnailURL;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
