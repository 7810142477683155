/*
 * RecyclerView adapter that renders entries of the shared static Const.crossPlatformData list as
 * cards: an app name, a Picasso-loaded image, and two tap targets that open the app's store page.
 * It keeps no copy of the data, so getItemCount and onBindViewHolder index the same live list, and
 * that list must not shrink between a count and the binds that follow.
 */
package com.veltador.saxhdvideo.SE.Model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltador.saxhdvideo.R;
import com.squareup.picasso.Picasso;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
    Context context;
    /**
     * Compared as a whole string in getItemCount: exactly "3" caps the list at three cards, any
     * other value shows every entry.
     */
    String Adcount;


    public MoviesAdapter(Context context, String Adcount) {
        this.context = context;
        this.Adcount = Adcount;

    }


    @Override
    public MoviesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
        return new MoviesAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoviesAdapter.MyViewHolder holder, int position) {
        holder.textView.setSelected(true);
        holder.textView.setText(Const.crossPlatformData.get(position).getAppName());


        // Use the primary logo when it points to an image file, otherwise fall back to the plain logo
        if (Const.crossPlatformData.get(position).getPrimaryLogos().contains(".jpg") || Const.crossPlatformData.get(position).getPrimaryLogos().contains(".png") || Const.crossPlatformData.get(position).getPrimaryLogos().contains(".jpeg")) {
            // The test is case-sensitive and looks anywhere in the URL: "logo.PNG" matches none of
            // the three and falls back to getLogo(), while "a.jpeg?x=1" matches.
            Picasso.get().load(Const.crossPlatformData.get(position).getPrimaryLogos()).into(holder.imageView);

        } else {
            Picasso.get().load(Const.crossPlatformData.get(position).getLogo()).into(holder.imageView);

        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW goes to whatever app handles market: URIs; with none installed,
                // startActivity throws ActivityNotFoundException, caught below to show a toast in
                // place of a crash.
                Uri uri = Uri.parse("market://details?id=" + Const.crossPlatformData.get(position).getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " Unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });


        // The install card repeats the image's click handling, so both open the same store page
        // for this position.
        holder.install1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + Const.crossPlatformData.get(position).getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " Unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With Adcount "3" and five entries, min(3, 5) gives 3 cards; with two entries it gives 2,
        // so the cap never counts past the list.
        if (Adcount.matches("3")) {
            return Math.min(3, Const.crossPlatformData.size());
        } else {
            return Const.crossPlatformData.size();
        }


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        CardView install1;

        /**
         * Child views are looked up once per inflated item_ad view and reused on every later bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img);
            textView = itemView.findViewById(R.id.name);

            install1 = itemView.findViewById(R.id.install1);


        }
    }
}
