/*
 * Runs one search request against the movie database's "search/<type>" endpoint and turns the JSON
 * reply into a SearchResponse holding the page counters and a list of SearchResult items.
 * loadInBackground builds the URL from the query, page and type given to the constructor, does a
 * blocking GET, reads the whole body and parses it. The type picks both the endpoint and the JSON
 * keys read: movies use title and release_date, TV uses name and first_air_date. A non-200 reply
 * or any exception makes the method return null.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.Search;

import com.dortelor.onlinemovietvdatabase.OnlineSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchManually {
    private String query;
    /**
     * Inserted into the URL as given, with no encoding or range check.
     */
    private String page;
    /**
     * Also chooses the parsing branch below. A type other than movie or tv still sends the
     * request, but every result is skipped.
     */
    private String type;

    public SearchManually(String query, String page, String type) {
        this.query = query;
        this.page = page;
        this.type = type;
    }

    /**
     * Blocking network I/O, so it must be called off the main thread. On Android the main thread
     * throws NetworkOnMainThreadException, which the final catch turns into null.
     */
    public SearchResponse loadInBackground() {
        try {
            // The query is URL-encoded (UTF-8) so spaces and '&' reach the server intact; page is
            // inserted as given.
            String urlSearchPath = OnlineSettings.tmdbApi() + "search/" + type +
                    "?api_key=YOUR_TMDB_API_KEY&query=" + URLEncoder.encode(query, "UTF-8") +
                    "&page=" + page;
            URL urlSearch = new URL(urlSearchPath);
            HttpURLConnection Connection = (HttpURLConnection) urlSearch.openConnection();
            Connection.setRequestMethod("GET");
            Connection.connect();
            // Closes the connection and returns null, so the caller cannot tell an HTTP error
            // apart from a parse failure.
            if (Connection.getResponseCode() != 200) {
                Connection.disconnect();
                return null;
            } else {
                InputStream inputStream = Connection.getInputStream();
                Scanner Scanner = new Scanner(inputStream);
                String JSON = "";
                // Lines are joined without separators. This is harmless for JSON because raw line
                // breaks can only appear between tokens, never inside string values.
                while (Scanner.hasNext()) {
                    JSON = JSON + Scanner.nextLine();
                }
                Connection.disconnect();
                JSONObject root = new JSONObject(JSON);
                SearchResponse response = new SearchResponse();
                // These three keys are required: a missing one throws JSONException, which is
                // caught below and makes the whole call return null.
                response.setPage(root.getInt("page"));
                response.setTotalPages(root.getInt("total_pages"));
                response.setTotalResults(root.getInt("total_results"));

                JSONArray results = root.getJSONArray("results");
                List<SearchResult> result = new ArrayList<>();
                for (int i = 0; i < results.length(); i++) {
                    // A non-object entry throws ClassCastException, which is caught by the final
                    // catch, so one bad entry loses the whole page.
                    JSONObject current = (JSONObject) results.get(i);
                    SearchResult data = new SearchResult();

                    // -1 stays as the id when the "id" key is missing or not an int.
                    int id = -1;
                    // Matching ignores case, so "Movie" also works, but the stored media is always
                    // the lowercase literal.
                    if (type.equalsIgnoreCase("movie")) {
                        // Each field has its own try, so a missing field keeps its default ("" or
                        // 0) and the rest of the item is still read.
                        try {
                            id = current.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String title = "";
                        try {
                            title = current.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        double voteAverage = 0;
                        try {
                            voteAverage = current.getDouble("vote_average");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String overview = "";
                        try {
                            overview = current.getString("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String originalLanguage = "";
                        try {
                            originalLanguage = current.getString("original_language");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String releaseDate = "";
                        try {
                            releaseDate = current.getString("release_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String posterPath = "";
                        try {
                            posterPath = current.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter compares media with case-sensitive equals, so this must stay
                        // the lowercase "movie".
                        data.setMedia("movie");
                        data.setId(id);
                        data.setTitle(title);
                        data.setVoteAverage(voteAverage);
                        data.setOverview(overview);
                        data.setOriginalLanguage(originalLanguage);
                        data.setReleaseDate(releaseDate);
                        data.setPosterPath(posterPath);
                        result.add(data);
                    } else if (type.equalsIgnoreCase("tv")) {
                        try {
                            id = current.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String title = "";
                        try {
                            title = current.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        double voteAverage = 0;
                        try {
                            voteAverage = current.getDouble("vote_average");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String overview = "";
                        try {
                            overview = current.getString("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String originalLanguage = "";
                        try {
                            originalLanguage = current.getString("original_language");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String releaseDate = "";
                        try {
                            releaseDate = current.getString("first_air_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String posterPath = "";
                        try {
                            posterPath = current.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Must stay lowercase "tv" to match the adapter's equals check.
                        data.setMedia("tv");
                        data.setId(id);
                        data.setTitle(title);
                        data.setVoteAverage(voteAverage);
                        data.setOverview(overview);
                        data.setOriginalLanguage(originalLanguage);
                        data.setReleaseDate(releaseDate);
                        data.setPosterPath(posterPath);
                        result.add(data);
                    }
                }
                // For a type matching neither branch, this is an empty list while page, totalPages
                // and totalResults are still set from the reply.
                response.setResults(result);
                return response;
            }
        } catch (MalformedURLException malformedURLException) {
            malformedURLException.printStackTrace();
        } catch (IOException IOException) {
            IOException.printStackTrace();
        } catch (JSONException JSONException) {
            JSONException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
