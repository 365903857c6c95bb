/*
 * Lists apps in a RecyclerView, one row per Apps entry, with its name, description and an icon
 * that Picasso fetches from the entry's path. A progress bar stands in for the icon while it
 * loads, and either outcome of the load swaps the two back. Tapping a row opens the Play Store
 * details page for the entry's store id through an ACTION_VIEW intent started from the context
 * given to the constructor.
 */
package com.evtenix.bimmasr.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Classes.Apps;
import com.evtenix.bimmasr.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

    private List<Apps> apps;
    private Context context;

    public AppAdapter(List<Apps> apps, Context context){
        this.apps = apps;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.appview,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,int position) {
       // The local apps shadows the field, so within this method it is only this row's entry.
       final Apps apps = this.apps.get(position);
       // Holders are recycled, so the spinner and the hidden icon are reset on every bind and each
       // new load starts from the same state.
       holder.pb.setVisibility(View.VISIBLE);
       holder.img.setVisibility(View.GONE);
       holder.tvNom.setText(apps.getNom());
       holder.tvDescrip.setText(apps.getDescription());
        final String store = apps.getStore();



        final String chemin = apps.getChemin();
        // Picasso delivers the callback later on the main thread. Success and error end the same
        // way, so the spinner never stays after a finished load.
        Picasso.get().load(chemin).into(holder.img, new Callback() {
            @Override
            public void onSuccess() {

                if(holder.pb != null){
                    holder.pb.setVisibility(View.GONE);
                    holder.img.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(Exception e) {

                if(holder.pb != null){
                    holder.pb.setVisibility(View.GONE);
                    holder.img.setVisibility(View.VISIBLE);

                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // store is captured at bind time, so a store id of "com.example.app" gives the URL
                // ending in "details?id=com.example.app".
                String urlApp = "https://play.google.com/store/apps/details?id="+store;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView img;
        private ProgressBar pb;
        TextView tvNom;
        TextView tvDescrip;

        /**
         * Each lookup expects the id in R.layout.appview; a missing one leaves its field null.
         */
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.imgapp);
            pb = itemView.findViewById(R.id.pbApp);
            tvNom = itemView.findViewById(R.id.tvAppname);
            tvDescrip = itemView.findViewById(R.id.tvappDescr);
        }
    }
}
