/*
 * Lists dated sections in a RecyclerView, one row per LesDates entry; each row is a title plus a
 * horizontal list of the catalogues whose name equals that title. The title's background colour
 * comes from actuel, which compares the row's dd/MM/yyyy date with the current time. Each bind
 * attaches a new LinearLayoutManager and a CtalogueAdapter over a freshly filtered sublist to the
 * row's inner RecyclerView, so the nested list always matches the bound row.
 */
package com.evtenix.bimmasr.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Classes.Catalogues;
import com.evtenix.bimmasr.Classes.LesDates;
import com.evtenix.bimmasr.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

    private List<Catalogues> catalogues;
    private Context context;
    /**
     * This list sets the row count; catalogues is only the pool that each row filters.
     */
    private List<LesDates> lesDates;

    public DateAdapter(List<Catalogues> catalogues,Context context,List<LesDates> lesDates){
        this.catalogues = catalogues;
        this.context = context;
        this.lesDates = lesDates;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dateview,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LesDates lesDates = this.lesDates.get(position);
        holder.Titre.setText(lesDates.getTitre());
        LinearLayoutManager lm = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        holder.rvCatalogue.setLayoutManager(lm);
        holder.rvCatalogue.setHasFixedSize(true);


        try {
            // actuel returns a colour resource id, and getColor turns it into the colour value. A
            // date that won't parse goes to the catch.
            holder.Titre.setBackgroundColor(context.getResources().getColor(actuel(lesDates.getLadate())));
        } catch (ParseException e) {
            // unparsable date: the default background, not a recycled row's colour
            holder.Titre.setBackground(null);
        }



        List<Catalogues> aff = new ArrayList<>();
        // Matching uses exact, case-sensitive equals. A catalogue with a null name throws here,
        // and a title that matches nothing leaves an empty inner list.
        for(Catalogues aCatalogue : catalogues){
            if(aCatalogue.getNom().equals(lesDates.getTitre())){
                aff.add(aCatalogue);
            }
        }

        CtalogueAdapter ctalogueAdapter = new CtalogueAdapter(aff,context);
        holder.rvCatalogue.setAdapter(ctalogueAdapter);
    }

    @Override
    public int getItemCount() {
        return lesDates.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView Titre;
        private RecyclerView rvCatalogue;
        private LinearLayout lnBg;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

                Titre = itemView.findViewById(R.id.tvDate);
                rvCatalogue = itemView.findViewById(R.id.rvDate);

        }
    }



    /**
     * Works from midnight. fmt gives the parsed day at midnight local time, and dt2 is seven days
     * after that. A date tomorrow gives blue. Today or three days ago gives red, since now is past
     * that midnight but before dt2. Ten days ago gives orange.
     */
    private int actuel(String ladate) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");

        Date dt1=fmt.parse(ladate);


        Calendar cal = Calendar.getInstance();
        cal.setTime (dt1);
        cal.add(Calendar.DATE, +7);
        Date dt2 =cal.getTime();
        Date aujourdhui = new Date();



        // The first test is whether the date itself is still ahead.
        if(dt1.after(aujourdhui)){
            return R.color.colorBlue;
        }else if (aujourdhui.after(dt1) && aujourdhui.before(dt2)){
            return R.color.colorRouge;
        }else{
            return R.color.colorOrange;
        }
    }
}
