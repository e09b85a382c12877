/*
 * Shows favourite songs as rows with name and artist. The base ArrayAdapter supplies count and
 * item lookup from the given list, and getView fills each row.
 */
package com.fenberen.stylex.phonefree.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.List;

public class AdapterFavorite extends ArrayAdapter<ItemSong> {

    public AdapterFavorite(Context context, int resource, List<ItemSong> objects) {
        super(context, resource, objects);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates item_favorite once and keeps its two text views in a tagged
        // ViewHolder. Recycled rows read the holder back from the tag, so a row's views are looked
        // up only once.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_favorite, parent, false);
            holder.tvArists = (TextView) convertView.findViewById(R.id.tv_artist_song);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_song);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemSong item = getItem(position);
        // A null item leaves the recycled row's old text in place.
        if (item != null) {
            holder.tvName.setText(item.getName());
            holder.tvArists.setText(item.getArtist());
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvName, tvArists;
    }
}
