package com.dortelor.onlinemovietvdatabase;

/**
 * The base addresses of the online services, each read from a system property on every call. On a
 * phone no property is set and the real addresses are used; tests point them at a local stand-in.
 */
public class OnlineSettings {

    /** TMDB web API, ending in "/3/". */
    public static String tmdbApi() {
        return System.getProperty("tmdb.api.base", "https://api.themoviedb.org/3/");
    }

    /** TMDB image host, ending in "/t/p/"; a size such as "w342/" follows. */
    public static String tmdbImage() {
        return System.getProperty("tmdb.image.base", "https://image.tmdb.org/t/p/");
    }

    /** YouTube thumbnail host, ending in "/vi/"; a video key and "/hqdefault.jpg" follow. */
    public static String youtubeThumbnails() {
        return System.getProperty("youtube.thumbnail.base", "http://img.youtube.com/vi/");
    }

    /** Root URL of the YouTube Data API client; "youtube/v3/" follows. */
    public static String youtubeRoot() {
        return System.getProperty("youtube.api.root", "https://www.googleapis.com/");
    }
}
