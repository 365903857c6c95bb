package com.evtenix.bimmasr.Classes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A catalogue of catalogues.json: its nom is the title of the date it shows under, image its cover
 * URL and nbreproduit its number of pages.
 */
public class Catalogues {

    private int id;
    private String nom;
    private String image;
    private int nbreproduit;

    public Catalogues(JSONObject json) throws JSONException {
        id = json.getInt("id");
        nom = json.getString("nom");
        image = json.getString("image");
        nbreproduit = json.getInt("nbreproduit");
    }

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getImage() {
        return image;
    }

    public int getNbreproduit() {
        return nbreproduit;
    }
}
