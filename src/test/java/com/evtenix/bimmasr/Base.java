package com.evtenix.bimmasr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Activities.MainActivity;
import com.evtenix.bimmasr.Activities.ProductActivity;
import com.evtenix.bimmasr.data.AppDatabase;
import com.evtenix.bimmasr.data.Products;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlinx.coroutines.GlobalScope;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import serveur.ServeurFichiers;

/**
 * Does the Android host's part for the app (its server and Picasso's provider), and goes through
 * the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {

    private static HttpServer serveur;
    protected String base;

    @Before
    public void hote() throws Exception {
        base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        if (serveur == null) {
            serveur = ServeurFichiers.demarrer(URI.create(base).getPort(), Paths.get("stubs/backend"));
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The favourites store outlives a test: each starts with it empty (Room won't on the main thread).
        Thread vidage = new Thread(() -> AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication(), GlobalScope.INSTANCE).clearAllTables());
        vidage.start();
        vidage.join();
    }

    /** Runs the main looper, whose clock is paused, until condition holds: at most ten seconds. */
    protected static void attendre(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The row at position as rv's adapter creates and binds it. */
    @SuppressWarnings("unchecked")
    protected static View ligne(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The activity that activity started last, of the given type, set up. */
    protected static <T extends Activity> T suivante(Activity activity, Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rvDates = main.findViewById(R.id.rvDates);
        attendre(() -> rvDates.getAdapter() != null);
        return main;
    }

    /** The catalogue row at position under the date row date. */
    protected static View catalogue(MainActivity main, int date, int position) {
        return ligne(ligne(main.findViewById(R.id.rvDates), date).findViewById(R.id.rvDate), position);
    }

    /** The pages of the sample's first catalogue, opened from the main screen. */
    protected static ProductActivity pages(MainActivity main) {
        catalogue(main, 0, 0).performClick();
        return suivante(main, ProductActivity.class);
    }

    protected static Set<String> chemins(LiveData<List<Products>> products) {
        Set<String> chemins = new HashSet<>();
        for (Products product : products.getValue()) {
            chemins.add(product.getChemin());
        }
        return chemins;
    }
}
