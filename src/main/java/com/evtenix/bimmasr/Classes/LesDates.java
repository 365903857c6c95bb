package com.evtenix.bimmasr.Classes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An offer date of catalogues.json: its titre and its date as "dd/MM/yyyy".
 */
public class LesDates {

    private String titre;
    private String ladate;

    public LesDates(JSONObject json) throws JSONException {
        titre = json.getString("titre");
        ladate = json.getString("ladate");
    }

    public String getTitre() {
        return titre;
    }

    public String getLadate() {
        return ladate;
    }
}
