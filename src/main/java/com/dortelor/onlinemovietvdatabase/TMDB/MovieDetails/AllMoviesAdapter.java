/*
 * Binds a shared list of movies to grid cards, each with a poster loaded by Glide, a title and an
 * options button. Tapping a card opens the movie's detail screen when the device is online, and
 * otherwise shows a network-error dialog. The options button opens the add-to-list screen for that
 * movie. The adapter keeps the caller's list object, so items the owner appends show up after it
 * calls notifyDataSetChanged.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.onlinemovietvdatabase.ActivityAddToList;
import com.dortelor.onlinemovietvdatabase.NetworkConnection;
import com.dortelor.onlinemovietvdatabase.OnlineSettings;
import com.dortelor.onlinemovietvdatabase.R;

import java.util.List;

public class AllMoviesAdapter extends RecyclerView.Adapter<AllMoviesAdapter.MovieViewHolder> {

    private Context context;
    private List<Movie> movies;

    /**
     * Keeps the caller's list by reference. The adapter only reads it.
     */
    public AllMoviesAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.card_all, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder movieViewHolder, final int position) {
        // The poster URL is the image base, the "w342/" size folder and the movie's poster path. A
        // failed load shows error_image, and the bitmap is cached on disk.
        Glide
                .with(context.getApplicationContext())
                .asBitmap()
                .load(OnlineSettings.tmdbImage() + "w342/" + movies.get(position).getPosterPath())
                .centerCrop()
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(movieViewHolder.poster);
        // A null title is set as empty text, so a recycled card does not keep the title of the
        // movie it showed before.
        if (movies.get(position).getTitle() != null)
            movieViewHolder.title.setText(movies.get(position).getTitle());
        else
            movieViewHolder.title.setText("");
        // This listener reads the list at the position captured when the card was bound. The
        // card's own click instead asks the holder for its current position.
        movieViewHolder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityAddToList.class);
                // The add-to-list screen receives the id, the title, the media type "movie" and
                // the poster path.
                intent.putExtra("id", movies.get(position).getId());
                intent.putExtra("title", movies.get(position).getTitle());
                intent.putExtra("media", "movie");
                intent.putExtra("poster", movies.get(position).getPosterPath());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public ImageView poster;
        public TextView title;
        public ImageButton options;

        public MovieViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.all_card);
            poster = itemView.findViewById(R.id.all_poster);
            title = itemView.findViewById(R.id.all_title);
            options = itemView.findViewById(R.id.all_options);
            // The width is 31% of the screen so that three posters fit across the three-column
            // grid, and the height divides that width by 0.66. Example: a screen 1080 px wide
            // gives (int)334.8 = 334 px wide and (int)507.27 = 507 px tall.
            poster.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31);
            poster.getLayoutParams().height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31 / 0.66);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at the moment of the tap. When offline, the dialog
                    // shows instead of the detail screen.
                    if (NetworkConnection.isNetworkConnected(context)) {
                        Intent intent = new Intent(context, ActivityMovieDetails.class);
                        // getAbsoluteAdapterPosition returns the holder's current position, so the
                        // tap opens the movie this card shows now.
                        intent.putExtra("id", movies.get(getAbsoluteAdapterPosition()).getId());
                        intent.putExtra("title", movies.get(getAbsoluteAdapterPosition()).getTitle());
                        intent.putExtra("poster", movies.get(getAbsoluteAdapterPosition()).getPosterPath());
                        context.startActivity(intent);
                    } else {
                        networkError();
                    }
                }
            });
        }
    }

    /**
     * The OK button has no listener, so it only closes the dialog; the user has to retry the tap
     * by hand.
     */
    private void networkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.Network_Error));
        builder.setMessage(context.getResources().getString(R.string.check_internet_connection));
        builder.setIcon(R.drawable.ic_baseline_error_outline_24);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }

}
