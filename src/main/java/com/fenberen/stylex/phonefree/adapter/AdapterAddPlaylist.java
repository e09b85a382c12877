/*
 * Shows songs for choosing playlist entries. A row gets a visible check icon when the song's id is
 * in arrId; otherwise the icon is hidden. Rows reuse their views through a ViewHolder stored as
 * the view's tag.
 */
package com.fenberen.stylex.phonefree.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;
import java.util.List;

public class AdapterAddPlaylist extends ArrayAdapter<ItemSong> {
    /**
     * Ids of songs already picked, kept by reference, so the caller's changes show on the next
     * redraw.
     */
    private ArrayList<Long> arrId;

    public AdapterAddPlaylist(Context context, int resource, List<ItemSong> objects, ArrayList<Long> arrId) {
        super(context, resource, objects);
        this.arrId = arrId;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and looked up. A recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_song, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_song);
            holder.tvArists = (TextView) convertView.findViewById(R.id.tv_artist_song);
            holder.imAdd = (ImageView) convertView.findViewById(R.id.im_love);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemSong itemSong = getItem(position);
        if (itemSong != null) {
            holder.tvName.setText(itemSong.getName());
            holder.tvArists.setText(itemSong.getArtist());
            // Linear scan over arrId. isDelete stays true when nothing matches, and the icon is
            // then set to GONE explicitly. This matters because a recycled row may still show the
            // check it had for an earlier song.
            boolean isDelete = true;
            for (long id : arrId) {
                if (id == itemSong.getIdSong()) {
                    holder.imAdd.setVisibility(View.VISIBLE);
                    holder.imAdd.setImageResource(R.drawable.ic_check);
                    isDelete = false;
                    break;
                }
            }
            if (isDelete) {
                holder.imAdd.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvName, tvArists;
        private ImageView imAdd;
    }
}
