/*
 * Fetches apps.json on a background thread, turns each array entry into an Apps, and hands the
 * list to an AppAdapter on the UI thread. rvListe has no adapter until that fetch succeeds; an
 * IOException or JSONException is only logged, so on failure the screen stays empty.
 */
package com.evtenix.bimmasr.Activities;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Adapters.AppAdapter;
import com.evtenix.bimmasr.Classes.Apps;
import com.evtenix.bimmasr.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The maker's other apps, read from apps.json.
 */
public class AppsActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste);
        final RecyclerView rvListe = findViewById(R.id.rvListe);

        // The network may not be used on the main thread.
        new Thread(() -> {
            try {
                // MainActivity.lire blocks until the whole body is read. The body must be a JSON
                // array at top level, or the constructor throws and no row is shown.
                JSONArray json = new JSONArray(MainActivity.lire(getString(R.string.base_url) + "apps.json"));
                final List<Apps> apps = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    apps.add(new Apps(json.getJSONObject(i)));
                }
                // An adapter may only be set on the UI thread, hence runOnUiThread.
                runOnUiThread(() -> rvListe.setAdapter(new AppAdapter(apps, this)));
            } catch (IOException | JSONException e) {
                Log.e("AppsActivity", "apps.json", e);
            }
        }).start();
    }
}
