/*
 * Opens the remote movie and TV list and search screens, checking connectivity before each launch.
 * Every public method follows one pattern: if NetworkConnection.isNetworkConnected returns true it
 * starts an activity with extras naming what to show, otherwise it shows a network error dialog
 * through alert. Movie lists go to ActivityAllMovies with "movies_type" 1 to 5 plus a title, TV
 * lists go to ActivityAllTVDramas with "tv_type" 1 to 5 plus a title, and both searches go to
 * SearchActivity with a "type" and "code" 2. The only state is the context, so MainActivity
 * creates a new instance for each menu tap.
 */
package com.dortelor.onlinemovietvdatabase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.ActivityAllMovies;
import com.dortelor.onlinemovietvdatabase.TMDB.Search.SearchActivity;
import com.dortelor.onlinemovietvdatabase.TMDB.TVDetails.ActivityAllTVDramas;

public class MainHelper {

    /**
     * Used both to start activities and to build the error dialog; an AlertDialog needs an
     * Activity context, which MainActivity supplies by passing itself.
     */
    private Context context;

    public MainHelper(Context context){ this.context = context; }

    /**
     * The movie and TV searches send the same "code" 2 and differ only in "type" ("movie" versus
     * "tv").
     */
    public void searchMovies(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("type", "movie");
            intent.putExtra("code", 2);
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * "movies_type" picks the list: 1 now playing, 2 popular, 3 upcoming, 4 top rated, 5 trending
     * weekly; "movies_title" carries the matching localised heading.
     */
    public void nowPlayingMovies(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllMovies.class);
            intent.putExtra("movies_type", 1);
            intent.putExtra("movies_title",
                    context.getResources().getString(R.string.Now_Playing_Movies));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same pattern as nowPlayingMovies with movies_type 2.
     */
    public void popularMovies(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllMovies.class);
            intent.putExtra("movies_type", 2);
            intent.putExtra("movies_title",
                    context.getResources().getString(R.string.Popular_Movies));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same pattern with movies_type 3.
     */
    public void upComingMovies(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllMovies.class);
            intent.putExtra("movies_type", 3);
            intent.putExtra("movies_title",
                    context.getResources().getString(R.string.Up_Coming_Movies));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same pattern with movies_type 4.
     */
    public void topRatedMovies(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllMovies.class);
            intent.putExtra("movies_type", 4);
            intent.putExtra("movies_title",
                    context.getResources().getString(R.string.Top_Rated_Movies));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same pattern with movies_type 5.
     */
    public void trendingWeeklyMovies(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllMovies.class);
            intent.putExtra("movies_type", 5);
            intent.putExtra("movies_title",
                    context.getResources().getString(R.string.Trending_Weekly_Movies));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same extras as searchMovies except "type" is "tv".
     */
    public void searchTV(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("type", "tv");
            intent.putExtra("code", 2);
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * "tv_type" picks the list: 1 airing today, 2 on the air, 3 popular, 4 top rated, 5 trending
     * weekly; "tv_title" carries the matching localised heading.
     */
    public void airingTodayTV(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllTVDramas.class);
            intent.putExtra("tv_type", 1);
            intent.putExtra("tv_title",
                    context.getResources().getString(R.string.TV_Airing_Today));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same pattern with tv_type 2.
     */
    public void onTV(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllTVDramas.class);
            intent.putExtra("tv_type", 2);
            intent.putExtra("tv_title", context.getResources().getString(R.string.TV_On_Air));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same pattern with tv_type 3.
     */
    public void popularTV(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllTVDramas.class);
            intent.putExtra("tv_type", 3);
            intent.putExtra("tv_title", context.getResources().getString(R.string.Popular_TV_Shows));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same pattern with tv_type 4.
     */
    public void topRatedTV(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllTVDramas.class);
            intent.putExtra("tv_type", 4);
            intent.putExtra("tv_title", context.getResources().getString(R.string.Top_Rated_TV_Shows));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Same pattern with tv_type 5.
     */
    public void trendingWeeklyTV(){
        if(NetworkConnection.isNetworkConnected(context)){
            Intent intent = new Intent(context, ActivityAllTVDramas.class);
            intent.putExtra("tv_type", 5);
            intent.putExtra("tv_title", context.getResources().getString(R.string.Trending_Weekly_TV));
            context.startActivity(intent);
        }else{
            alert(context.getResources().getString(R.string.Network_Error),
                    context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Shows an error dialog with a single OK button; its null listener means the button only
     * dismisses the dialog, leaving the user on the current screen.
     */
    private void alert(String title, String message){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(R.drawable.ic_baseline_error_outline_24);
        builder.setPositiveButton(R.string.alert_dialog_ok,  null);
        builder.show();
    }
}
