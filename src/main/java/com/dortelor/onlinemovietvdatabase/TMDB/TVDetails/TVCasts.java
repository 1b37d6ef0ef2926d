package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

/**
 * One cast member of a TV show: profile image path, name and character played.
 */
public class TVCasts {

    private String profilePath;
    private String name;
    private String character;

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getCharacter() {
        return character;
    }
}
