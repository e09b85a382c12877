/*
 * Binds the queue's songs to rows of name and artist and colors the one row whose song id matches
 * idSong. Inflated rows are reused through a ViewHolder kept in each view's tag.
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

import java.util.ArrayList;

/**
 * The queue on the Now Playing screen. The row of the song whose id was given to setIdSong is
 * marked.
 */
public class AdapterSongPlay extends ArrayAdapter<ItemSong> {
    /**
     * -1 leaves every row unmarked unless a song has that id.
     */
    private long idSong = -1;

    public AdapterSongPlay(Context context, int resource, ArrayList<ItemSong> objects) {
        super(context, resource, objects);
    }

    public void setIdSong(long idSong) {
        this.idSong = idSong;
        // Redraws the visible rows so the mark moves at once.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With parent and false, the row takes its layout params from parent without being
            // added to it; the ListView adds it.
            convertView = inflater.inflate(R.layout.item_list_play, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_song);
            holder.tvArists = (TextView) convertView.findViewById(R.id.tv_artist_song);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemSong itemSong = getItem(position);
        if (itemSong != null) {
            holder.tvName.setText(itemSong.getName());
            holder.tvArists.setText(itemSong.getArtist());
            // Set on every bind, so a recycled row loses the mark of the song it showed before.
            convertView.setBackgroundResource(itemSong.getIdSong() == idSong ? R.color.mark : 0);
        }
        return convertView;
    }

    /**
     * Caches the row's two TextViews so rebinding skips findViewById.
     */
    private class ViewHolder {
        private TextView tvName, tvArists;
    }
}
