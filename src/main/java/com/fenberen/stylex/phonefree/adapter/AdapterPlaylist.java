/*
 * Shows playlists with a cover, entry count and name. Tapping a row's edit label reports that
 * row's position to the ClickItemPlaylist given at construction. The base ArrayAdapter supplies
 * count and item lookup, and rows reuse views through a tagged ViewHolder.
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

import com.bumptech.glide.Glide;
import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.item.ItemPlaylist;

import java.util.List;

public class AdapterPlaylist extends ArrayAdapter<ItemPlaylist> {
    /**
     * Receives the position of the row whose edit label was tapped.
     */
    private ClickItemPlaylist clickItemPlaylist;

    public AdapterPlaylist(Context context, int resource, List<ItemPlaylist> objects, ClickItemPlaylist clickItemPlaylist) {
        super(context, resource, objects);
        this.clickItemPlaylist = clickItemPlaylist;
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its four child views looked up.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_playlist, parent, false);
            holder = new ViewHolder();
            holder.imPlaylist = (ImageView) convertView.findViewById(R.id.im_item_playlist);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_item_count_playlist);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_name_playlist);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemPlaylist playlist = getItem(position);
        if (playlist != null) {
            // The cover loads from the playlist's URI, with the fallback icon shown until Glide
            // finishes.
            Glide.with(getContext()).load(playlist.getUri())
                    .placeholder(R.drawable.ic_no_album)
                    .into(holder.imPlaylist);
            // The count shown is the number of song ids, for example "5" for five entries.
            holder.tvCount.setText(("" + playlist.getArrId().size()).trim());
            holder.tvName.setText(playlist.getName());
            // A fresh listener is set on every bind and captures this call's position, so a
            // recycled row reports its current position, not the one it showed before.
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItemPlaylist.callBack(position);
                }
            });
        }
        return convertView;
    }

    /**
     * The caller decides what editing means. The adapter only passes along the row position.
     */
    public interface ClickItemPlaylist {
        void callBack(int pos);
    }

    private class ViewHolder {
        private ImageView imPlaylist;
        private TextView tvCount, tvName, tvEdit;
    }
}
