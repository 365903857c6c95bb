package com.evtenix.bimmasr;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtenix.bimmasr.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): with the host's part done by Base, launches MainActivity, prints what each
 * row shows and saves a picture of the screen as target/ecran.png. Not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lanceur extends Base {

    @Test
    public void demarrer() throws Exception {
        MainActivity main = main();
        RecyclerView rvDates = main.findViewById(R.id.rvDates);
        for (int i = 0; i < rvDates.getAdapter().getItemCount(); i++) {
            View ligne = ligne(rvDates, i);
            System.out.println(((TextView) ligne.findViewById(R.id.tvDate)).getText());
            RecyclerView rvDate = ligne.findViewById(R.id.rvDate);
            for (int j = 0; j < rvDate.getAdapter().getItemCount(); j++) {
                // A catalogue row shows its cover; a tap opens its pages, which tells which one it is.
                ligne(rvDate, j).performClick();
                Bundle bundle = shadowOf(main).getNextStartedActivity().getExtras();
                System.out.println("    catalogue " + bundle.getInt("key") + ", " + bundle.getInt("nbrepage") + " pages");
            }
        }
        View ecran = main.getWindow().getDecorView();
        attendre(() -> rvDates.getChildCount() > 0
                && ((ImageView) rvDates.getChildAt(0).findViewById(R.id.imgCategorie)).getDrawable() != null);
        // Picasso fades the covers in on the paused clock.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
        ecran.draw(new Canvas(image));
        try (FileOutputStream fichier = new FileOutputStream("target/ecran.png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, fichier);
        }
        System.out.println("Écran : target/ecran.png");
    }
}
