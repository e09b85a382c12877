package com.fenberen.stylex.phonefree.item;

import java.util.ArrayList;

public class ItemPlaylist {
    private String name;
    private ArrayList<Long> arrId;
    private String uri;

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
     * Returns the id list itself, not its size; changing the returned list changes this playlist.
     */
    public ArrayList<Long> getCount() {
        return arrId;
    }

    public void setCount(ArrayList<Long> arrId) {
        this.arrId = arrId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
