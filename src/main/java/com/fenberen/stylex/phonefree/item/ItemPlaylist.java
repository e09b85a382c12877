/*
 * Mutable holder for a named playlist: a name, a list of song ids and a uri string, each
 * replaceable through its setter.
 */
package com.fenberen.stylex.phonefree.item;

import java.util.ArrayList;

public class ItemPlaylist {
    private String name;
    private ArrayList<Long> arrId;
    private String uri;

    /**
     * The list is stored as given, so a caller that keeps its own reference shares it with this
     * playlist.
     */
    public ItemPlaylist(String name, ArrayList<Long> arrId, String uri) {
        this.name = name;
        this.arrId = arrId;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the song id list itself; changing the returned list changes this playlist.
     */
    public ArrayList<Long> getArrId() {
        return arrId;
    }

    public void setArrId(ArrayList<Long> arrId) {
        this.arrId = arrId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
