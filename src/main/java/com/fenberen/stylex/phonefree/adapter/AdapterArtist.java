/*
 * Shows artist names in a list and narrows it by name prefix. The constructor's list is shared
 * with the base adapter and the caller. arrFilter copies the full set once, in the constructor.
 * filter clears and refills the shared list in place, and getCount and getItem read it directly.
 */
package com.fenberen.stylex.phonefree.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.item.ItemArtist;

import java.util.ArrayList;

public class AdapterArtist extends ArrayAdapter<ItemArtist> {
    private ArrayList<ItemArtist> arrArtist;
    private ArrayList<ItemArtist> arrFilter;

    public AdapterArtist(Context context, int resource, ArrayList<ItemArtist> objects) {
        super(context, resource, objects);
        this.arrArtist = objects;
        // Snapshot of every artist at construction. Later additions to the caller's list are not
        // in it.
        arrFilter = new ArrayList<>(objects);
    }

    @Override
    public int getCount() {
        return arrArtist.size();
    }

    @Nullable
    @Override
    public ItemArtist getItem(int position) {
        return arrArtist.get(position);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated once and reused through the ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_list_artist, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_name_artist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemArtist itemArtist = getItem(position);
        if (itemArtist != null) {
            holder.tvName.setText(itemArtist.getName());
        }
        return convertView;
    }

    /**
     * Keeps artists whose name starts with chars, ignoring case, so "be" matches "Beck". An empty
     * string restores all. chars must not be null.
     */
    public void filter(String chars) {
        arrArtist.clear();
        if (chars.isEmpty()) {
            arrArtist.addAll(arrFilter);
        } else {
            for (int i = 0; i < arrFilter.size(); i++) {
                if (arrFilter.get(i).getName().toLowerCase().startsWith(chars.toLowerCase())) {
                    arrArtist.add(arrFilter.get(i));
                }
            }
        }
        // Makes the list redraw from the refilled data.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView tvName;
    }
}
