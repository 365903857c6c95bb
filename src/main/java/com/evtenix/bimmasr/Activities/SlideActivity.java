package com.evtenix.bimmasr.Activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Adapters.ProduitAdapter;
import com.evtenix.bimmasr.Classes.Produits;
import com.evtenix.bimmasr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A catalogue's pages one per screen, as ProduitAdapter puts them: "list" the page URLs, "key" the
 * page to start at and "favs" the favourites when the page was tapped.
 */
public class SlideActivity extends ComponentActivity {

    private ProduitAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        List<String> imgurl = Arrays.asList(bundle.getStringArray("list"));
        List<Produits> produits = new ArrayList<>();
        for (String chemin : imgurl) {
            produits.add(new Produits(chemin));
        }
        adapter = new ProduitAdapter(produits, this, imgurl, new ArrayList<>(Arrays.asList(bundle.getStringArray("favs"))));
        diaporama(this, adapter);
    }

    /**
     * Shows adapter's rows one per screen, swiped sideways, from the row at the intent's "key".
     */
    static void diaporama(ComponentActivity activity, RecyclerView.Adapter<?> adapter) {
        activity.setContentView(R.layout.activity_liste);
        RecyclerView rvListe = activity.findViewById(R.id.rvListe);
        rvListe.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(rvListe);
        rvListe.setAdapter(adapter);
        rvListe.scrollToPosition(activity.getIntent().getExtras().getInt("key"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
