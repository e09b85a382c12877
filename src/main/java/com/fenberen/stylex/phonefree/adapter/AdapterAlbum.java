/*
 * Shows albums with cover art, song count, name and artist, and narrows the list by album-name
 * prefix. arrAlbum is the same list the caller passed in and the base ArrayAdapter holds.
 * arrFilter is a copy of the full set taken in the constructor. filter clears and refills arrAlbum
 * in place, so the caller's list changes with it, and getCount and getItem read that list.
 */
package com.fenberen.stylex.phonefree.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.item.ItemAlbum;

import java.util.ArrayList;

public class AdapterAlbum extends ArrayAdapter<ItemAlbum> {
    private ArrayList<ItemAlbum> arrAlbum;
    /**
     * Full-set snapshot from construction time. Albums added to the caller's list later are not in
     * it and are lost on the next filter.
     */
    private ArrayList<ItemAlbum> arrFilter;

    public AdapterAlbum(Context context, int resource, ArrayList<ItemAlbum> objects) {
        super(context, resource, objects);
        this.arrAlbum = objects;
        arrFilter = new ArrayList<>(objects);
    }

    @Override
    public int getCount() {
        return arrAlbum.size();
    }

    @Nullable
    @Override
    public ItemAlbum getItem(int position) {
        return arrAlbum.get(position);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_list_album, parent, false);
            holder.imAlbum = (ImageView) convertView.findViewById(R.id.im_item_album);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_name_album);
            holder.tvArtist = (TextView) convertView.findViewById(R.id.tv_item_artist_album);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_item_count_album);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemAlbum itemAlbum = getItem(position);
        if (itemAlbum != null) {
            // A null art path shows the fallback icon. Otherwise Glide loads the art and shows
            // that icon until the load finishes.
            if (itemAlbum.getAlbumArt() != null) {
                Glide.with(getContext()).load(itemAlbum.getAlbumArt())
                        .placeholder(R.drawable.ic_no_album)
                        .into(holder.imAlbum);
            } else {
                holder.imAlbum.setImageResource(R.drawable.ic_no_album);
            }
            // The song count is turned into text, e.g. 12 becomes "12".
            holder.tvCount.setText(("" + itemAlbum.getNumSongs()).trim());
            holder.tvName.setText(itemAlbum.getAlbum());
            holder.tvArtist.setText(itemAlbum.getArtist());
        }
        return convertView;
    }

    /**
     * Case-insensitive prefix match on the album name: "ab" keeps "Abbey Road" but not "Sabbath".
     * An empty string restores every album. chars must not be null.
     */
    public void filter(String chars) {
        arrAlbum.clear();
        if (chars.isEmpty()) {
            arrAlbum.addAll(arrFilter);
        } else {
            for (int i = 0; i < arrFilter.size(); i++) {
                if (arrFilter.get(i).getAlbum().toLowerCase().startsWith(chars.toLowerCase())) {
                    arrAlbum.add(arrFilter.get(i));
                }
            }
        }
        // Without this call the list would keep drawing the old rows.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private ImageView imAlbum;
        private TextView tvName, tvArtist, tvCount;
    }
}
