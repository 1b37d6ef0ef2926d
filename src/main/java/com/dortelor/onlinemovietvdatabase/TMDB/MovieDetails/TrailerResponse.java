package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import java.util.List;

/**
 * The list of videos read from a videos reply.
 */
public class TrailerResponse {

    private List<Trailer> trailers;

    public void setTrailers(List<Trailer> trailers) {
        this.trailers = trailers;
    }

    public List<Trailer> getTrailers() {
        return trailers;
    }
}
