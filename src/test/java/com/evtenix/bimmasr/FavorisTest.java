/*
 * Covers the favourites through the screens and through the store directly. Pages starred in a
 * catalogue appear in FavActivity. Removals in the slideshow and in the list reach the store. A
 * favourite whose image is gone is dropped, while an unreachable one is kept. Base empties the
 * store before each test, so counts start from zero.
 */
package com.evtenix.bimmasr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Activities.FavActivity;
import com.evtenix.bimmasr.Activities.MainActivity;
import com.evtenix.bimmasr.Activities.ProductActivity;
import com.evtenix.bimmasr.Activities.SlideFavActivity;
import com.evtenix.bimmasr.data.ProductViewModel;
import com.evtenix.bimmasr.data.Products;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The favourites screen, its slideshow, and the favourites store's calls. */
public class FavorisTest extends Base {

    @Test
    public void favorisListesRetiresEtEnDiaporama() throws Exception {
        MainActivity main = main();
        ProductActivity pages = pages(main);
        RecyclerView rvPages = pages.findViewById(R.id.rvListe);
        // Pages 1 and 3 of the first catalogue are starred, so the favourites list must end up
        // with exactly those two paths.
        ligne(rvPages, 0).findViewById(R.id.btn_fav_no).performClick();
        ligne(rvPages, 2).findViewById(R.id.btn_fav_no).performClick();

        main.findViewById(R.id.btnFavoris).performClick();
        FavActivity fav = suivante(main, FavActivity.class);
        RecyclerView rv = fav.findViewById(R.id.rvListe);
        // The store is read asynchronously, so the wait covers both the adapter's creation and its
        // reaching two rows.
        attendre(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        String premier = base + "catalogues/1/1.jpg", dernier = base + "catalogues/1/3.jpg";
        LiveData<List<Products>> products = new ViewModelProvider(fav).get(ProductViewModel.class).getProducts();
        assertEquals(new HashSet<>(Arrays.asList(premier, dernier)), chemins(products));

        // Tapping the second favourite must open a slideshow holding both paths, with only
        // position 1 on screen.
        ligne(rv, 1).performClick();
        SlideFavActivity slide = suivante(fav, SlideFavActivity.class);
        assertEquals(2, slide.getIntent().getStringArrayExtra("list").length);
        RecyclerView rvSlide = slide.findViewById(R.id.rvListe);
        LinearLayoutManager lm = (LinearLayoutManager) rvSlide.getLayoutManager();
        attendre(() -> lm.findFirstVisibleItemPosition() == 1 && lm.findLastVisibleItemPosition() == 1);

        // One removed in the slideshow is left out of the slideshow that a tap then opens.
        String retire = slide.getIntent().getStringArrayExtra("list")[0], reste = retire.equals(premier) ? dernier : premier;
        // Unstarring row 0 and then tapping it must open a new slideshow holding only the
        // remaining path. The list screen must also drop to one row.
        ligne(rvSlide, 0).findViewById(R.id.btn_fav_yes).performClick();
        ligne(rvSlide, 0).performClick();
        assertArrayEquals(new String[]{reste}, suivante(slide, SlideFavActivity.class).getIntent().getStringArrayExtra("list"));
        attendre(() -> chemins(products).equals(Collections.singleton(reste)) && rv.getAdapter().getItemCount() == 1);
        // Unstarring the last favourite from the list screen must empty both the store and the
        // adapter.
        ligne(rv, 0).findViewById(R.id.btn_fav_yes).performClick();
        attendre(() -> products.getValue().isEmpty() && rv.getAdapter().getItemCount() == 0);

        String[] stockage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With no favourites left, a granted result must still reach the adapter and show its
        // toast.
        fav.onRequestPermissionsResult(1, stockage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(fav.getString(R.string.autoristaion_accordee), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriDontLImageNeSeChargePlusEstSupprime() throws Exception {
        MainActivity main = main();
        ProductViewModel productViewModel = new ViewModelProvider(main).get(ProductViewModel.class);
        // Two favourites are added straight through the view model: a path the stub server does
        // not hold, and one on port 1, where no server listens.
        productViewModel.addProduct(base + "catalogues/1/absente.jpg");
        // A server out of reach, as when the device is offline: that favourite is kept.
        String horsLigne = "http://" + URI.create(base).getHost() + ":1/1.jpg";
        productViewModel.addProduct(horsLigne);
        main.findViewById(R.id.btnFavoris).performClick();
        FavActivity fav = suivante(main, FavActivity.class);
        RecyclerView rv = fav.findViewById(R.id.rvListe);
        attendre(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        View a = ligne(rv, 0), b = ligne(rv, 1);
        // Share, tapped while the images load, shares nothing.
        shadowOf(fav.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.btnShare).performClick();
        assertNull(shadowOf(fav).getNextStartedActivity());
        // Both progress bars being gone marks both loads as finished, whether they failed or not.
        attendre(() -> a.findViewById(R.id.pbimg).getVisibility() == View.GONE && b.findViewById(R.id.pbimg).getVisibility() == View.GONE);
        // A further second of looper advancing lets the failed favourite's removal reach the store
        // and the list.
        long fin = System.currentTimeMillis() + 1000;
        attendre(() -> System.currentTimeMillis() > fin);
        // Only the missing image's favourite is gone; the unreachable one stays, so a network
        // failure is not treated as a missing image.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(Collections.singleton(horsLigne), chemins(new ViewModelProvider(fav).get(ProductViewModel.class).getProducts()));
    }

    @Test
    public void appelsDuMagasin() throws Exception {
        ProductViewModel productViewModel = new ViewModelProvider(main()).get(ProductViewModel.class);
        LiveData<List<Products>> products = productViewModel.getProducts();
        // A Room LiveData may stay without a value while it has no active observer; this no-op
        // observer keeps it active for the whole test.
        products.observeForever(liste -> { });
        // Both addProduct overloads are used: one taking a Products with id 0, the other a bare
        // path.
        productViewModel.addProduct(new Products(0, "a"));
        productViewModel.addProduct("b");
        attendre(() -> products.getValue() != null && chemins(products).equals(new HashSet<>(Arrays.asList("a", "b"))));
        productViewModel.deleteProduct("a");
        attendre(() -> chemins(products).equals(Collections.singleton("b")));
        productViewModel.deleteAll();
        attendre(() -> products.getValue().isEmpty());
    }
}
