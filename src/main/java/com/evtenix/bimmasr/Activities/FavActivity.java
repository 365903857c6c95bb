/*
 * Lists the favourites held by ProductViewModel's LiveData. Each emission builds a fresh
 * FavAdapter from the products and their paths and replaces the previous adapter. Permission
 * results are passed on to whichever adapter the last emission created.
 */
package com.evtenix.bimmasr.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Adapters.FavAdapter;
import com.evtenix.bimmasr.R;
import com.evtenix.bimmasr.data.ProductViewModel;
import com.evtenix.bimmasr.data.Products;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored favourites, listed anew each time the store changes.
 */
public class FavActivity extends ComponentActivity {

    private FavAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste);
        final RecyclerView rvListe = findViewById(R.id.rvListe);

        // Observing with this as owner ties the subscription to the activity's lifecycle. The
        // observer runs with the current store contents and again after each change, as
        // FavorisTest's row counts going from 2 to 1 to 0 show.
        new ViewModelProvider(this).get(ProductViewModel.class).getProducts().observe(this, products -> {
            List<String> chemins = new ArrayList<>();
            for (Products product : products) {
                chemins.add(product.getChemin());
            }
            adapter = new FavAdapter(products, this, chemins);
            rvListe.setAdapter(adapter);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
