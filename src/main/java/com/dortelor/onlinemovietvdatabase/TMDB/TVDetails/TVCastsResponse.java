package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

import java.util.List;

/**
 * The cast list read from a TV credits reply.
 */
public class TVCastsResponse {

    private List<TVCasts> casts;

    public void setCasts(List<TVCasts> casts) {
        this.casts = casts;
    }

    public List<TVCasts> getCasts() {
        return casts;
    }
}
