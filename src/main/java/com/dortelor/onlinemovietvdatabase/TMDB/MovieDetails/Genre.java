package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

/**
 * One genre of a movie or show: its id and name.
 */
public class Genre {

    private int id;
    private String genreName;

    public void setId(int id) {
        this.id = id;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getGenreName() {
        return genreName;
    }
}
