/*
 * Base for tests that drive HomeActivity like a user. Each test starts on a fresh activity and
 * MyApp, switches tabs, taps list rows and views, and follows startActivity calls into the opened
 * screens. Each helper calls Host.idle after acting, before the test checks results.
 */
package com.fenberen.stylex.phonefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.fenberen.stylex.phonefree.item.ItemSong;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import host.Host;

/**
 * Starts the app on the sample catalog (a dozen songs over three albums and three artists) and
 * gives the tests a user's taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;
    protected MyApp myApp;

    @Before
    public void launch() throws Exception {
        // The catalog is installed before the activity is built, so the activity starts on it.
        Host.install("stubs/catalog.txt");
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        myApp = (MyApp) home.getApplication();
        Host.idle();
    }

    /** Shows tab index and returns its view. */
    protected View tab(int index) {
        ViewPager vpHome = (ViewPager) home.findViewById(R.id.vp_home);
        // false switches pages without the animation.
        vpHome.setCurrentItem(index, false);
        // a frame, so that the page's lists lay out their rows
        Host.idleFor(Duration.ofMillis(20));
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and position,
        // which is how the fragment is found. The page must have been created, or the lookup
        // returns null.
        return home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_home + ":" + index).getView();
    }

    /** Taps row i of a list. */
    protected static void tap(AdapterView<?> list, int i) {
        // getChildAt counts only visible rows: with the first visible row 3, row 5 is child 2. The
        // row must be on screen.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
        Host.idle();
    }

    protected static void click(View view) {
        view.performClick();
        Host.idle();
    }

    /** Opens the activity of the newest startActivity, which must be of the given class. */
    protected static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when the newest started activity is of another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Host.idle();
        return controller;
    }

    protected static String names(Iterable<? extends ItemSong> songs) {
        StringBuilder s = new StringBuilder();
        for (ItemSong song : songs) {
            // Joined by commas with no spaces, matching the expected strings in the tests; an
            // empty list gives an empty string.
            s.append(s.length() == 0 ? "" : ",").append(song.getName());
        }
        return s.toString();
    }

    /** The song that MyApp says is current. */
    protected String current() {
        // Same rule as MyApp: the order list picks the index into arrPlay.
        return myApp.arrPlay.get(myApp.arrIndex.get(myApp.pos)).getName();
    }
}
