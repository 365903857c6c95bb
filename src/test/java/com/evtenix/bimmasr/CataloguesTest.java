/*
 * Drives the catalogue screens through the stub backend. It checks the date rows and their
 * catalogue counts, the colour a date gets, the cover full screen, a catalogue's pages,
 * favouriting and unfavouriting, the slideshow from a tapped page, and sharing with its storage
 * permission. Each test starts from the main screen, except the colour test, which builds a
 * DateAdapter alone with dates set relative to now.
 */
package com.evtenix.bimmasr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Activities.FullActivity;
import com.evtenix.bimmasr.Activities.MainActivity;
import com.evtenix.bimmasr.Activities.ProductActivity;
import com.evtenix.bimmasr.Activities.SlideActivity;
import com.evtenix.bimmasr.Adapters.DateAdapter;
import com.evtenix.bimmasr.Classes.LesDates;
import com.evtenix.bimmasr.data.ProductViewModel;
import com.evtenix.bimmasr.data.Products;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/** The main screen, a catalogue's cover and pages, favouriting, slideshow, sharing. */
public class CataloguesTest extends Base {

    @Test
    public void parcourirLesDatesEtLeursCatalogues() throws Exception {
        RecyclerView rvDates = main().findViewById(R.id.rvDates);
        // Titles and catalogue counts come from the sample catalogues.json. The last date has no
        // catalogue, so its inner list is empty, but its row is still shown.
        String[] titres = {"Prochaines offres", "Offres du 12 décembre", "Offres de novembre", "Offres de janvier"};
        int[] nombres = {2, 1, 1, 0};
        assertEquals(titres.length, rvDates.getAdapter().getItemCount());
        for (int i = 0; i < titres.length; i++) {
            View ligne = ligne(rvDates, i);
            assertEquals(titres[i], ((TextView) ligne.findViewById(R.id.tvDate)).getText().toString());
            assertEquals(nombres[i], ((RecyclerView) ligne.findViewById(R.id.rvDate)).getAdapter().getItemCount());
        }
    }

    @Test
    public void couleurSelonLaDate() throws Exception {
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        // Day length in milliseconds; the L makes the product a long, though 86,400,000 would
        // still fit in an int.
        long jour = 24 * 3600 * 1000L, maintenant = System.currentTimeMillis();
        List<LesDates> dates = new ArrayList<>();
        // Tomorrow, three days ago, ten days ago and a non-date string. The first three must map
        // to blue, red and orange, and "bientôt" must get no background at all.
        for (String ladate : new String[]{fmt.format(new Date(maintenant + jour)), fmt.format(new Date(maintenant - 3 * jour)),
                fmt.format(new Date(maintenant - 10 * jour)), "bientôt"}) {
            dates.add(new LesDates(new JSONObject().put("titre", ladate).put("ladate", ladate)));
        }
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // An empty catalogue list is enough, since only the date rows' backgrounds are checked.
        rv.setAdapter(new DateAdapter(new ArrayList<>(), rv.getContext(), dates));
        int[] couleurs = {R.color.colorBlue, R.color.colorRouge, R.color.colorOrange};
        for (int i = 0; i < couleurs.length; i++) {
            assertEquals(rv.getContext().getColor(couleurs[i]), fond(ligne(rv, i)));
        }
        assertNull(ligne(rv, 3).findViewById(R.id.tvDate).getBackground());
    }

    @Test
    public void couvertureEnPleinEcran() throws Exception {
        MainActivity main = main();
        // Catalogue row 1 under date 0 has id 2, so its cover URL ends in
        // catalogues/2/couverture.jpg. The tap must also set fadein as the pending enter
        // animation.
        catalogue(main, 0, 1).findViewById(R.id.btnOpen).performClick();
        assertEquals(R.anim.fadein, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        FullActivity full = suivante(main, FullActivity.class);
        assertEquals(base + "catalogues/2/couverture.jpg", full.getIntent().getStringExtra("key"));
        ImageView imgFull = full.findViewById(R.id.imgFull);
        attendre(() -> imgFull.getDrawable() != null);
    }

    @Test
    public void pagesDuCatalogue() throws Exception {
        ProductActivity pages = pages(main());
        assertEquals("Prochaines offres", pages.getTitle().toString());
        RecyclerView rv = pages.findViewById(R.id.rvListe);
        // The first catalogue has 3 pages, so three rows; row 2 is page 3.
        assertEquals(3, rv.getAdapter().getItemCount());
        ImageView page = ligne(rv, 2).findViewById(R.id.imgproduct);
        attendre(() -> page.getDrawable() != null);
    }

    @Test
    public void favoriserPuisRetirer() throws Exception {
        ProductActivity pages = pages(main());
        RecyclerView rv = pages.findViewById(R.id.rvListe);
        View page1 = ligne(rv, 0);
        // Favouriting pages 1 and 2 goes through the store asynchronously, so the test waits on
        // the LiveData's paths instead of checking at once.
        page1.findViewById(R.id.btn_fav_no).performClick();
        ligne(rv, 1).findViewById(R.id.btn_fav_no).performClick();
        LiveData<List<Products>> products = new ViewModelProvider(pages).get(ProductViewModel.class).getProducts();
        String page2 = base + "catalogues/1/2.jpg";
        attendre(() -> chemins(products).equals(new HashSet<>(Arrays.asList(base + "catalogues/1/1.jpg", page2))));
        // Page 1 is now starred, so its btn_fav_yes unfavours it. Rebinding the rows afterwards
        // must show page 2 still starred and page 1 unstarred.
        page1.findViewById(R.id.btn_fav_yes).performClick();
        attendre(() -> chemins(products).equals(Collections.singleton(page2)));
        assertEquals(View.VISIBLE, ligne(rv, 1).findViewById(R.id.btn_fav_yes).getVisibility());
        assertEquals(View.VISIBLE, ligne(rv, 0).findViewById(R.id.btn_fav_no).getVisibility());
    }

    @Test
    public void diaporamaDepuisLaPageTouchee() throws Exception {
        ProductActivity pages = pages(main());
        // Tapping the second page must open the slideshow on that page: a horizontal layout, a
        // fling listener from PagerSnapHelper, all 3 pages, and only position 1 visible.
        ligne(pages.findViewById(R.id.rvListe), 1).performClick();
        SlideActivity slide = suivante(pages, SlideActivity.class);
        RecyclerView rv = slide.findViewById(R.id.rvListe);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        assertEquals(LinearLayoutManager.HORIZONTAL, lm.getOrientation());
        assertNotNull(rv.getOnFlingListener());
        assertEquals(3, rv.getAdapter().getItemCount());
        attendre(() -> lm.findFirstVisibleItemPosition() == 1 && lm.findLastVisibleItemPosition() == 1);
    }

    @Test
    public void partagerUnePage() throws Exception {
        ProductActivity pages = pages(main());
        // Out of Picasso's memory, so that share is first tapped while the image loads.
        Picasso.get().invalidate(base + "catalogues/1/1.jpg");
        View page = ligne(pages.findViewById(R.id.rvListe), 0);
        String[] stockage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        page.findViewById(R.id.btnShare).performClick();
        // The first share tap, made before the permission is held, must ask for
        // WRITE_EXTERNAL_STORAGE. Results are then fed in by hand, first denied and then granted,
        // and each must be answered by its own toast.
        assertArrayEquals(stockage, shadowOf(pages).getLastRequestedPermission().requestedPermissions);
        pages.onRequestPermissionsResult(1, stockage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(pages.getString(R.string.request_permission), ShadowToast.getTextOfLatestToast());
        // Granting in the shadow application makes later permission checks pass, so the next tap
        // goes on to share.
        shadowOf(pages.getApplication()).grantPermissions(stockage);
        pages.onRequestPermissionsResult(1, stockage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(pages.getString(R.string.autoristaion_accordee), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.btnShare).performClick();
        // While the page image is still loading, share must not open the chooser. Once the
        // drawable is set, a second tap must open ACTION_CHOOSER carrying a content URI stream.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(pages).getNextStartedActivity().getAction());
        ImageView img = page.findViewById(R.id.imgproduct);
        attendre(() -> img.getDrawable() != null);
        page.findViewById(R.id.btnShare).performClick();
        Intent choix = shadowOf(pages).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, choix.getAction());
        Uri image = choix.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
    }

    /**
     * Expects tvDate's background to be a ColorDrawable and returns its solid colour.
     */
    private static int fond(View ligne) {
        return ((ColorDrawable) ligne.findViewById(R.id.tvDate).getBackground()).getColor();
    }
}
