/*
 * Reads songs, albums, album art paths and artists from Android's external MediaStore audio tables
 * into item lists. Every query result is walked once and closed. A null cursor yields an empty
 * list, or null for the album art lookup. Song rows are limited to entries flagged as music, and
 * their durations are turned into seconds.
 */
package com.fenberen.stylex.phonefree.until;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fenberen.stylex.phonefree.item.ItemAlbum;
import com.fenberen.stylex.phonefree.item.ItemArtist;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;

public class UntilReadMusic {
    public static ArrayList<ItemSong> getAllSong(Context context){
        ArrayList<ItemSong> arrReturn = new ArrayList<>();

        // The projection limits the query to these eight columns. The loop below still looks each
        // one up by name, so their order here does not matter.
        String[] STAR = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DURATION
        };

        // Only rows with IS_MUSIC equal to 1 are returned. The sort order is null, so rows come in
        // the provider's default order.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                STAR,
                MediaStore.Audio.Media.IS_MUSIC + "=1",
                null,
                null
        );
        if (null != cursor){
            while (cursor.moveToNext()){
                long idSong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

                long artistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                long idAlbumm = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                // MediaStore durations are in milliseconds. After the division, 215300 becomes 215
                // seconds, which is stored as the song's dru.
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                duration = duration /1000;
                // The constructor takes title as name and artist before album, matching ItemSong's
                // parameter order.
                arrReturn.add(new ItemSong(idSong, data, title, artist, album, duration, idAlbumm, artistId));
            }
            cursor.close();
        }
        return arrReturn;
    }

    public static ArrayList<ItemAlbum> arrAllAlbum(Context context){
        ArrayList<ItemAlbum> arrReturn = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        };
        // Albums come back sorted by title ascending.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Albums.ALBUM+" ASC"
        );

        if (cursor != null){
            while (cursor.moveToNext()){
                // Columns are read by position, so indexes 0 to 4 must follow the projection
                // order: id, album, artist, art path, song count.
                long idALbum = cursor.getLong(0);
                String album = cursor.getString(1);
                String artis = cursor.getString(2);
                String albumart = cursor.getString(3);
                int count = cursor.getInt(4);
                // Artist is passed before the art path, as ItemAlbum's constructor expects.
                arrReturn.add(new ItemAlbum(idALbum, album, artis, albumart, count));
            }
            cursor.close();
        }
        return arrReturn;
    }

    public static String getAlbumImage(Context context, long idAlbum){
        String[] projection = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM_ART,
        };
        // Queries every album and searches for the id in Java, so the cost grows with the number
        // of albums on the device.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Audio.Albums.ALBUM+" ASC"
        );

        if (cursor != null){
            while (cursor.moveToNext()){
                long idAlbumm = cursor.getLong(0);
                if (idAlbum == idAlbumm){
                    // Returns the first matching row's ALBUM_ART value, which can itself be null,
                    // and closes the cursor before returning. If no row matches, the method
                    // returns null after the loop.
                    String Img = cursor.getString(1);
                    cursor.close();
                    return Img;
                }
            }
            cursor.close();
        }
        return null;
    }

    public static ArrayList<ItemArtist> arrAllArtists(Context context){
        ArrayList<ItemArtist> list = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null
        );
        if (cursor != null){
            while (cursor.moveToNext()) {
                // Reads the id and artist name by position, following the two-column projection.
                long idArtis = cursor.getLong(0);
                String artis = cursor.getString(1);
                ItemArtist itemArtist = new ItemArtist(idArtis, artis);
                list.add(itemArtist);
            }
            cursor.close();
        }
        return list;
    }


}
