/*
 * Builds the start screen: the two buttons start FavActivity and AppsActivity, and a background
 * thread fetches catalogues.json, parses its "dates" and "catalogues" arrays into LesDates and
 * Catalogues, then gives both lists to a DateAdapter on rvDates. The static lire does the blocking
 * HTTP read and is shared with AppsActivity. On a read or parse failure the error is logged and
 * rvDates keeps no adapter.
 */
package com.evtenix.bimmasr.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Adapters.DateAdapter;
import com.evtenix.bimmasr.Classes.Catalogues;
import com.evtenix.bimmasr.Classes.LesDates;
import com.evtenix.bimmasr.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The start: the offer dates of catalogues.json, each above its catalogues, and the buttons that
 * open the favourites and the other apps.
 */
public class MainActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final RecyclerView rvDates = findViewById(R.id.rvDates);
        findViewById(R.id.btnFavoris).setOnClickListener(v -> startActivity(new Intent(this, FavActivity.class)));
        findViewById(R.id.btnApps).setOnClickListener(v -> startActivity(new Intent(this, AppsActivity.class)));

        // The network may not be used on the main thread.
        new Thread(() -> {
            try {
                // The body must be a JSON object holding both arrays; a missing "dates" or
                // "catalogues" key throws JSONException, and then neither list is shown.
                JSONObject json = new JSONObject(lire(getString(R.string.base_url) + "catalogues.json"));
                final List<LesDates> dates = new ArrayList<>();
                final List<Catalogues> catalogues = new ArrayList<>();
                JSONArray jsonDates = json.getJSONArray("dates");
                for (int i = 0; i < jsonDates.length(); i++) {
                    dates.add(new LesDates(jsonDates.getJSONObject(i)));
                }
                JSONArray jsonCatalogues = json.getJSONArray("catalogues");
                for (int i = 0; i < jsonCatalogues.length(); i++) {
                    catalogues.add(new Catalogues(jsonCatalogues.getJSONObject(i)));
                }
                runOnUiThread(() -> rvDates.setAdapter(new DateAdapter(catalogues, this, dates)));
            } catch (IOException | JSONException e) {
                Log.e("MainActivity", "catalogues.json", e);
            }
        }).start();
    }

    /**
     * Reads the whole body at url; not on the main thread.
     */
    static String lire(String url) throws IOException {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so the one token next() returns
            // is the whole body, decoded as UTF-8.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
