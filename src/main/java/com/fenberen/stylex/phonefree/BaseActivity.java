/*
 * Gives every screen the application object as MyApp and one private preferences file named
 * preferences.
 */
package com.fenberen.stylex.phonefree;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends FragmentActivity {

    public MyApp getMyApp() {
        // The cast fails unless the manifest makes MyApp the application class.
        return (MyApp) getApplication();
    }

    /**
     * The one preferences file of the app: favorites, playlists and the equalizer levels.
     */
    public SharedPreferences getPreferences() {
        return getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
}
