/*
 * Checks the other-apps screen end to end against the stub backend that Base serves: opening it
 * from the main screen, the row count and texts from apps.json, the icon load, and the store
 * intent a tap starts.
 */
package com.evtenix.bimmasr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Activities.AppsActivity;
import com.evtenix.bimmasr.Activities.MainActivity;

import org.junit.Test;

/** The maker's other apps. */
public class AppsTest extends Base {

    @Test
    public void autresApplications() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.btnApps).performClick();
        AppsActivity apps = suivante(main, AppsActivity.class);
        RecyclerView rv = apps.findViewById(R.id.rvListe);
        // The list arrives from a background thread, so the test waits for the adapter instead of
        // asserting at once.
        attendre(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        View ligne = ligne(rv, 1);
        assertEquals("Prières", ((TextView) ligne.findViewById(R.id.tvAppname)).getText().toString());
        assertEquals("Les horaires des prières", ((TextView) ligne.findViewById(R.id.tvappDescr)).getText().toString());
        ImageView icone = ligne.findViewById(R.id.imgapp);
        attendre(() -> icone.getVisibility() == View.VISIBLE && icone.getDrawable() != null);

        // A row tap must start an ACTION_VIEW intent on that app's store page; only the next
        // started activity is checked.
        ligne.performClick();
        Intent intent = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.evtenix.prieres"), intent.getData());
    }
}
