/*
 * Shows similar movies as clickable poster cards and opens the details screen for a tapped one.
 * Bind fills a holder's poster and title from the list by position. Each holder sizes its poster
 * from the screen width. On a click it checks connectivity, then either starts
 * ActivityMovieDetails with the movie's id, title and poster path, or shows an error dialog.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.onlinemovietvdatabase.NetworkConnection;
import com.dortelor.onlinemovietvdatabase.OnlineSettings;
import com.dortelor.onlinemovietvdatabase.R;

import java.util.List;

public class SimilarMoviesAdapter extends RecyclerView.Adapter<SimilarMoviesAdapter.MovieViewHolder>{
    private Context context;
    /**
     * Shared with the holders, which read it at click time using the holder's current position.
     */
    private List<Movie> movies;

    public SimilarMoviesAdapter(Context context, List<Movie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.card_similar, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        // Same request shape as the cast adapter: the tmdbImage base, a fixed size segment, then
        // the poster path, with a placeholder while loading and an error drawable on failure.
        Glide.with(context.getApplicationContext()).
                asBitmap().
                load(OnlineSettings.tmdbImage() + "w342/"+movies.get(position).getPosterPath())
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);

        // Uses the title first, then the original title. If both are null, no text is set, so the
        // holder keeps whatever an earlier bind put there.
        if(movies.get(position).getTitle()!=null){
            holder.title.setText(movies.get(position).getTitle());
        }else if(movies.get(position).getOriginalTitle()!=null){
            holder.title.setText(movies.get(position).getOriginalTitle());
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }


    /**
     * Declared as an inner class so its click listener can reach the adapter's context, its movies
     * list and networkError.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder{
        public CardView card;
        public ImageView poster;
        public TextView title;

        public MovieViewHolder(View itemView) {
            super(itemView);

            card = (CardView) itemView.findViewById(R.id.similar_card);
            poster = (ImageView) itemView.findViewById(R.id.similar_poster);
            title = (TextView) itemView.findViewById(R.id.similar_title);
            // Width is 0.31 of the screen width, and height is that unrounded width divided by
            // 0.66. For a 1080-pixel screen, 1080*0.31 = 334.8 gives a width of 334, and
            // 334.8/0.66 = 507.27 gives a height of 507.
            poster.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.31);
            poster.getLayoutParams().height = (int)((context.getResources().getDisplayMetrics().widthPixels*0.31)/0.66);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(NetworkConnection.isNetworkConnected(context)){
                        Intent detailIntent = new Intent(context, ActivityMovieDetails.class);
                        // The position is taken when the click happens, not at bind time, so it
                        // matches the item the card shows now even if the list changed after
                        // binding.
                        detailIntent.putExtra("id", movies.get(getAbsoluteAdapterPosition()).getId());
                        detailIntent.putExtra("title", movies.get(getAbsoluteAdapterPosition()).getTitle());
                        detailIntent.putExtra("poster", movies.get(getAbsoluteAdapterPosition()).getPosterPath());
                        context.startActivity(detailIntent);
                    }else{
                        networkError();
                    }
                }
            });
        }
    }

    private void networkError() {
        // The dialog is built on the adapter's context, so that context must be able to host a
        // dialog, such as an activity. The OK button has no listener and only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.Network_Error));
        builder.setMessage(context.getResources().getString(R.string.check_internet_connection));
        builder.setIcon(R.drawable.ic_baseline_error_outline_24);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }

}
