/*
 * Runs the app under Robolectric with native graphics, so the screen can be drawn to real pixels.
 * The catalog is installed first, then the launcher activity is found through the package manager
 * and started. The Songs tab's adapter is then read row by row and printed, with a letter line at
 * each header change.
 */
package com.fenberen.stylex.phonefree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenberen.stylex.phonefree.adapter.AdapterSongs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import host.Host;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The app's start here: `mvn -q test -Dtest=AppStart [-Dcatalog=FILE]`. It opens the launcher
 * activity that the manifest names on the songs of the catalog (stubs/catalog.txt by default),
 * prints the rows of the Songs tab and saves the screen as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.install(System.getProperty("catalog", "stubs/catalog.txt"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup drives the activity through create, start and resume, so its views exist when it
        // returns.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Host.idle();

        AdapterSongs songs = (AdapterSongs) ((StickyListHeadersListView) home.findViewById(R.id.lv_song)).getAdapter();
        // A missing adapter counts as no songs rather than failing.
        int count = songs == null ? 0 : songs.getCount();
        System.out.println("Songs tab: " + count + " songs");
        for (int i = 0; i < count; i++) {
            // A letter line is printed only where the header id differs from the row above, as the
            // sticky list groups them.
            if (i == 0 || songs.getHeaderId(i) != songs.getHeaderId(i - 1)) {
                System.out.println("[" + (char) songs.getHeaderId(i) + "]");
            }
            System.out.println("  " + songs.getItem(i).getName() + " - " + songs.getItem(i).getArtist());
        }

        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
