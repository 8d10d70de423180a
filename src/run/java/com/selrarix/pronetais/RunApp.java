/*
 * Launches the app through Phone.launch, which starts the local server, runs the manifest's
 * launcher splash and then builds MainActivity from the intent the splash started. The test then
 * reads the live views: the toolbar title, every tab label and up to five promo rows. Finally it
 * renders the whole window into a bitmap and writes it as a PNG. It only produces output and
 * asserts nothing.
 */
package com.selrarix.pronetais;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selrarix.pronetais.model.Product;
import com.selrarix.pronetais.plans.PromoFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a phone would (`mvn -Prun test`): the stand-in server, the
 * launcher activity from the manifest, the splash and then the main screen, which it prints and
 * draws to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunApp {
    @Test
    public void run() throws Exception {
        System.out.println("Stand-in server: " + Phone.server().address());
        MainActivity main = Phone.launch();
        System.out.println("Toolbar: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        // Phone.fragment looks through each fragment's child pages before the fragment itself,
        // which is how a page held inside the pager is found.
        ListView list = Phone.fragment(main, PromoFragment.class).getView().findViewById(R.id.listView);
        // Math.min caps the output at five rows and keeps a shorter list, for example one with
        // three rows, from reading past its end.
        for (int i = 0; i < Math.min(5, list.getCount()); i++) {
            Product plan = (Product) list.getItemAtPosition(i);
            System.out.println("Promo: " + plan.getName() + "  " + plan.getCode());
        }
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the 360x640 dp qualifier in
        // @Config fixes. Native graphics mode is what lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // try-with-resources closes the stream even if compress throws. PNG is lossless, so the
        // quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
