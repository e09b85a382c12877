/*
 * Immutable holder for one album row (id, title, artist, cover-art path, song count), filled only
 * through the constructor and read through getters.
 */
package com.fenberen.stylex.phonefree.item;

public class ItemAlbum {
    private long albumId;
    private String album;
    private String albumArt;
    private String artist;
    private int numSongs;

    /**
     * The parameter order puts artist before albumArt; UntilReadMusic.arrAllAlbum passes its
     * cursor columns in this order.
     */
    public ItemAlbum(long albumId, String album, String artist, String albumArt, int numSongs) {
        this.albumId = albumId;
        this.album = album;
        this.artist = artist;
        this.albumArt = albumArt;
        this.numSongs = numSongs;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbum() {
        return album;
    }


    public String getArtist() {
        return artist;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public int getNumSongs() {
        return numSongs;
    }
}
