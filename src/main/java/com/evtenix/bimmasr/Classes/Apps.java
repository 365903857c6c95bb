/*
 * Holds one entry of apps.json, read once by the constructor and exposed through read-only
 * getters. A missing key makes getString throw JSONException, which abandons AppsActivity's whole
 * list.
 */
package com.evtenix.bimmasr.Classes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the maker's other apps, read from an entry of apps.json.
 */
public class Apps {

    private String nom;
    private String description;
    private String store;
    private String chemin;

    public Apps(JSONObject json) throws JSONException {
        nom = json.getString("nom");
        description = json.getString("description");
        store = json.getString("store");
        chemin = json.getString("chemin");
    }

    public String getNom() {
        return nom;
    }

    public String getDescription() {
        return description;
    }

    public String getStore() {
        return store;
    }

    public String getChemin() {
        return chemin;
    }
}
