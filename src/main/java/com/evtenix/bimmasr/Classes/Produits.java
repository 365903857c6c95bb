package com.evtenix.bimmasr.Classes;

/**
 * A catalogue page: its nom is the page image's URL.
 */
public class Produits {

    private String nom;

    public Produits(String nom) {
        this.nom = nom;
    }

    public String getNom() {
        return nom;
    }
}
