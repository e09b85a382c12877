/*
 * Stand-in for the device's media library, which Robolectric does not have: a ContentProvider for
 * authority "media" that answers the audio media, albums and artists tables from a catalog file,
 * one song a line: path|title|artist|album|duration in ms. Ids are numbered in file order; songs
 * of one album or artist name share its id. Each song's path also gets MediaPlayer media info of
 * its duration, so that MediaPlayer.create can open it.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers queries only from rows that load has added.
 */
public class MediaStoreStub extends ContentProvider {
    private final List<Map<String, Object>> songs = new ArrayList<>();
    private final Map<String, Map<String, Object>> albums = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> artists = new LinkedHashMap<>();

    public void load(List<String> catalog) {
        for (String line : catalog) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split("\\|");
            Map<String, Object> artist = artists.computeIfAbsent(f[2], name -> row("_id", artists.size() + 1L, "artist", name));
            Map<String, Object> album = albums.computeIfAbsent(f[3], name -> row("_id", albums.size() + 1L, "album", name,
                    "artist", f[2], "album_art", null, "numsongs", 0));
            album.put("numsongs", (int) album.get("numsongs") + 1);
            int duration = Integer.parseInt(f[4].trim());
            songs.add(row("_id", songs.size() + 1L, "_data", f[0], "title", f[1], "artist", f[2], "album", f[3],
                    "duration", duration, "album_id", album.get("_id"), "artist_id", artist.get("_id"), "is_music", 1));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(f[0]))),
                    new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Selection and its arguments are ignored, so every row of the table is returned
        // unfiltered.
        switch (uri.getLastPathSegment()) {
            case "media":
                rows.addAll(songs);
                break;
            case "albums":
                rows.addAll(albums.values());
                break;
            case "artists":
                rows.addAll(artists.values());
                break;
        }
        // Unlike SQL ORDER BY, DESC is ignored and values compare as case-insensitive strings, so
        // a duration of 10 sorts before 9.
        if (sortOrder != null) {
            // "column ASC", as the app asks for
            String column = sortOrder.split(" ")[0];
            rows.sort((a, b) -> String.valueOf(a.get(column)).compareToIgnoreCase(String.valueOf(b.get(column))));
        }
        // A null projection, which the real provider reads as all columns, throws here.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
