/*
 * Binds a list of cast entries to cards in a RecyclerView, each card showing a profile image
 * loaded through Glide, the person's name and the character played. The adapter reads the list it
 * was given by position and keeps no other state. Each holder looks up its three views once, and
 * every bind overwrites all three.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.onlinemovietvdatabase.OnlineSettings;
import com.dortelor.onlinemovietvdatabase.R;

import java.util.List;

public class MovieCastsAdapter extends RecyclerView.Adapter<MovieCastsAdapter.CastViewHolder> {

    private Context context;
    /**
     * Read by position in every bind and sized by getItemCount; the constructor keeps the
     * reference it was handed and does not copy the list.
     */
    private List<MovieCasts> casts;

    public MovieCastsAdapter(Context context, List<MovieCasts> casts) {
        this.context = context;
        this.casts = casts;
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        return new CastViewHolder(LayoutInflater.from(context).inflate(R.layout.card_cast, parent, false));
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, int position) {
        // The URL is the base from OnlineSettings.tmdbImage(), a fixed size segment and the
        // profile path. Glide is given the application context, so the request is not tied to an
        // activity's lifecycle.
        Glide.with(context.getApplicationContext()).
                asBitmap().
                load(OnlineSettings.tmdbImage() + "w342/"+casts.get(position).getProfilePath())
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        if(casts.get(position).getName()!=null){
            holder.title.setText(casts.get(position).getName());
        }else{
            // Blank text is set instead of skipping the call because holders are reused, and a
            // skipped call would leave the name from an earlier bind on screen.
            holder.title.setText("");
        }

        if(casts.get(position).getCharacter()!=null){
            holder.character.setText(casts.get(position).getCharacter());
        }else{
            holder.character.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return casts.size();
    }

    public class CastViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView character;

        public CastViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.cast_image);
            title = (TextView) view.findViewById(R.id.cast_title);
            character = (TextView) view.findViewById(R.id.cast_as);
        }
    }
}
