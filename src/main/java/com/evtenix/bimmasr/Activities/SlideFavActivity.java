/*
 * Rebuilds a favourites list from the URLs in "list", each wrapped in a Products with id 0. The
 * list is shown through a FavAdapter in SlideActivity.diaporama's sideways pager, one per screen,
 * starting at "key". Permission results go to that adapter.
 */
package com.evtenix.bimmasr.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.evtenix.bimmasr.Adapters.FavAdapter;
import com.evtenix.bimmasr.data.Products;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The favourites one per screen, as FavAdapter puts them: "list" their URLs and "key" the one to
 * start at.
 */
public class SlideFavActivity extends ComponentActivity {

    private FavAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain ArrayList, unlike the fixed-size view that Arrays.asList returns, allows add and
        // remove.
        List<String> imgurl = new ArrayList<>(Arrays.asList(getIntent().getExtras().getStringArray("list")));
        List<Products> produits = new ArrayList<>();
        for (String chemin : imgurl) {
            produits.add(new Products(0, chemin));
        }
        adapter = new FavAdapter(produits, this, imgurl);
        SlideActivity.diaporama(this, adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
