/*
 * Shows catalogue covers in a RecyclerView, one card per Catalogues entry, with the cover loaded
 * by Picasso from its image path. A card leads two ways. Its button opens FullActivity with the
 * cover's path for a full-size view, and a tap elsewhere opens ProductActivity with the
 * catalogue's id, page count and name. DateAdapter builds one of these for each date row, each
 * over its own filtered sublist.
 */
package com.evtenix.bimmasr.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Activities.FullActivity;
import com.evtenix.bimmasr.Activities.ProductActivity;
import com.evtenix.bimmasr.Classes.Catalogues;
import com.evtenix.bimmasr.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CtalogueAdapter extends RecyclerView.Adapter<CtalogueAdapter.ViewHolder> {


    private List<Catalogues> catalogues;
    private Context context;

    public CtalogueAdapter(List<Catalogues> catalogues, Context context) {

        this.catalogues = catalogues;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalogview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Catalogues catalogues = this.catalogues.get(position);
        // The values are copied into final locals so that the anonymous listeners below capture
        // this row's values instead of reading the list again when clicked.
        final String titre = catalogues.getNom();
        holder.id = catalogues.getId();
        final int idcat = catalogues.getId();
        final int nbrepage = catalogues.getNbreproduit();
        final String chemin = catalogues.getImage();

        // Picasso cancels any earlier request into the same ImageView, so a recycled card can't
        // end up with the cover of the catalogue it showed before.
        Picasso.get().load(chemin)
                .into(holder.imgCat);



        holder.btnFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,FullActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key",chemin);
                intent.putExtras(bundle);
                // The cast in the next line needs context to be an Activity, because the fade
                // animations apply to the transition just started from it.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductActivity.class);
                Bundle bundle = new Bundle();
                // The name "key" carries an int here but a String in the FullActivity bundle
                // above, so each bundle has to be read with the matching getter.
                bundle.putInt("key",idcat);
                bundle.putInt("nbrepage",nbrepage);
                bundle.putString("titre",titre);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return catalogues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgCat;
        ImageButton btnFull;
        int id;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgCat = itemView.findViewById(R.id.imgCategorie);
            btnFull = itemView.findViewById(R.id.btnOpen);
        }
    }
}
