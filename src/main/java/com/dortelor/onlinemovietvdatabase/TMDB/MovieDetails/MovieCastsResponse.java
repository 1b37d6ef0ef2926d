package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import java.util.List;

/**
 * The cast list read from a movie credits reply.
 */
public class MovieCastsResponse {

    private List<MovieCasts> casts;

    public void setCasts(List<MovieCasts> casts) {
        this.casts = casts;
    }

    public List<MovieCasts> getCasts() {
        return casts;
    }
}
