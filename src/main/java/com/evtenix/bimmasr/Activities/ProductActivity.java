/*
 * Shows one row per catalogue page and builds each page's image URL from base_url, the catalogue
 * id and the page number. The adapter gets listFav, which the favourites observer refills in place
 * and then signals with notifyDataSetChanged, so the same adapter keeps its stars current without
 * being rebuilt. Permission results are forwarded to that adapter.
 */
package com.evtenix.bimmasr.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Adapters.ProduitAdapter;
import com.evtenix.bimmasr.Classes.Produits;
import com.evtenix.bimmasr.R;
import com.evtenix.bimmasr.data.ProductViewModel;
import com.evtenix.bimmasr.data.Products;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalogue's pages, as CtalogueAdapter puts them: "key" its id, "nbrepage" its number of pages
 * and "titre" the title. Each page's star follows the favourites store.
 */
public class ProductActivity extends ComponentActivity {

    private ProduitAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste);
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("titre"));

        List<Produits> produits = new ArrayList<>();
        List<String> imgurl = new ArrayList<>();
        // Pages run from 1 to nbrepage inclusive. With key 1 and nbrepage 3, the URLs end in
        // catalogues/1/1.jpg, 2.jpg and 3.jpg, as the tests expect; a count of 0 gives no rows.
        for (int page = 1; page <= bundle.getInt("nbrepage"); page++) {
            String chemin = getString(R.string.base_url) + "catalogues/" + bundle.getInt("key") + "/" + page + ".jpg";
            produits.add(new Produits(chemin));
            imgurl.add(chemin);
        }
        final ArrayList<String> listFav = new ArrayList<>();
        adapter = new ProduitAdapter(produits, this, imgurl, listFav);
        RecyclerView rvListe = findViewById(R.id.rvListe);
        rvListe.setAdapter(adapter);

        new ViewModelProvider(this).get(ProductViewModel.class).getProducts().observe(this, products -> {
            // Clearing first drops paths removed from the store; without it, a page would stay
            // starred after being unfavourited.
            listFav.clear();
            for (Products product : products) {
                listFav.add(product.getChemin());
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
