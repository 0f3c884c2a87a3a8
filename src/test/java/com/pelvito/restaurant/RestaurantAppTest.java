/*
 * Robolectric tests of the application class's start-up, which reads the bundled level list into
 * LevelData as words and labels. The second test gives onCreate its own zip-backed assets to cover
 * a line whose label is empty.
 */
package com.pelvito.restaurant;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lib.game.core.levels.LevelData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RestaurantAppTest {

    @Test
    public void startReadsTheLevelsInBothForms() {
        // Robolectric creates the manifest's application, so its onCreate has already run and
        // loaded the bundled levels.
        assertEquals(RestaurantApp.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(RestaurantApp.getPrefs());
        assertEquals(Arrays.asList("PIZZERIA", "BURGER", "SUSHI", "TACOS", "NOODLES", "DINER"), LevelData.getWords());
        // The last line is in the "level=word=label" form
        assertEquals(Arrays.asList("PizzaPlace", "BurgerBarn", "SushiSpot", "TacoTown", "NoodleHouse", "CornerDiner"),
                LevelData.getLabels());
        assertEquals(6, LevelData.getLevelCount());
    }

    @Test
    public void aLineEndingInTheSeparatorGetsAnEmptyLabel() throws Exception {
        // A zip with an assets/ entry is laid out like an APK, so an AssetManager given its path
        // reads levels.txt from it.
        File apk = File.createTempFile("levels", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/levels.txt"));
            // "PIZZERIA=" ends in the separator and so gets an empty label, while the second line
            // uses the three-part form.
            zip.write("PIZZERIA=\nlevel=SUSHI=SushiSpot\n".getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());

        new RestaurantApp() {
            {
                // The instance initializer attaches a base context before onCreate, so context
                // calls made during start-up have something to delegate to.
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        }.onCreate();

        // Only this file's two words are expected, so the lists from the earlier start-up must be
        // replaced, not extended.
        assertEquals(Arrays.asList("PIZZERIA", "SUSHI"), LevelData.getWords());
        assertEquals(Arrays.asList("", "SushiSpot"), LevelData.getLabels());
    }
}
