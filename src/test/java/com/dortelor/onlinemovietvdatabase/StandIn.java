package com.dortelor.onlinemovietvdatabase;

import standin.StandInServer;

/**
 * Starts the TMDB and YouTube stand-in server (stubs/server) on a free port of 127.0.0.1 and points
 * the app's OnlineSettings at it.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer start() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("tmdb.api.base", server.tmdbApiBase());
        System.setProperty("tmdb.image.base", server.tmdbImageBase());
        System.setProperty("youtube.thumbnail.base", server.youtubeThumbnailBase());
        System.setProperty("youtube.api.root", server.youtubeRoot());
        return server;
    }
}
