/*
 * Holds an artist's id and name; both are set once in the constructor and only read afterwards.
 */
package com.fenberen.stylex.phonefree.item;

/**
 * Artist row built by UntilReadMusic.arrAllArtists.
 */
public class ItemArtist {
    private long artistId;
    private String name;

    public ItemArtist(long artistId, String name) {
        this.artistId = artistId;
        this.name = name;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getName() {
        return name;
    }
}
