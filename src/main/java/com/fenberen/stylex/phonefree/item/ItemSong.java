/*
 * Immutable holder for one track as read from the media store: its id, the file path in data,
 * title, artist, album, dru and the album and artist ids. MusicController opens data as a file and
 * shows name and album in the notification.
 */
package com.fenberen.stylex.phonefree.item;

public class ItemSong {
    private long idSong;
    private String data;
    private String name;
    private String album;
    private String artist;
    private int dru;
    private long albumId;
    private long artistId;

    /**
     * The parameter order puts artist before album. UntilReadMusic.getAllSong fills dru with the
     * media store duration divided by 1000, so it holds whole seconds.
     */
    public ItemSong(long idSong, String data, String name, String artist, String album, int dru,long albumId, long artistId) {
        this.idSong = idSong;
        this.data = data;
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.dru = dru;
        this.albumId = albumId;
        this.artistId = artistId;
    }

    public long getIdSong() {
        return idSong;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public int getDru() {
        return dru;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getArtistId() {
        return artistId;
    }
}
