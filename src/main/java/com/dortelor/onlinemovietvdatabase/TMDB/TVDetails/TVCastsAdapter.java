/*
 * Binds cast entries to cards that show a profile image, the person's name and the character
 * played, using the caller's context and list for inflation, image loading and the item count.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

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

public class TVCastsAdapter extends RecyclerView.Adapter<TVCastsAdapter.CastViewHolder> {

    private Context context;
    private List<TVCasts> casts;

    public TVCastsAdapter(Context context, List<TVCasts> casts) {

        this.context = context;
        this.casts = casts;
    }


    public class CastViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView character;

        /**
         * Only looks up the three views; nothing is sized or made clickable for cast cards.
         */
        public CastViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.cast_image);
            title = (TextView) view.findViewById(R.id.cast_title);
            character = (TextView) view.findViewById(R.id.cast_as);
        }
    }


    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_cast, parent, false);
        return new CastViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, final int position) {

        // The URL is the image base plus w342 plus the profile path; no_image shows while loading
        // and error_image if the load fails, with results cached on disk.
        Glide
                .with(context.getApplicationContext())
                .asBitmap()
                .load(OnlineSettings.tmdbImage() + "w342/" + casts.get(position).getProfilePath())
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
        holder.title.setText(casts.get(position).getName());
        // A null character becomes an empty string, so a reused row does not keep the previous
        // cast member's role text.
        if (casts.get(position).getCharacter() != null) {
            holder.character.setText(casts.get(position).getCharacter());
        } else {
            holder.character.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return casts.size();
    }
}
