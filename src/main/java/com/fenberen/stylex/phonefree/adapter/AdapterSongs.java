/*
 * Backs the Songs tab's sticky-header list. Rows come from arrFilter, a filtered copy of arrSong,
 * and each row's header id is the upper-cased first letter of its name, so rows with the same
 * letter share one header. filter rebuilds arrFilter from arrSong. The heart on each row shows
 * whether the song's id is in arrFavorite and reports the song's index in arrSong through
 * ClickCallBack.
 */
package com.fenberen.stylex.phonefree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The Songs tab's rows under a header for each first letter of the name. arrSong is the full
 * list; arrFilter is what the search leaves of it and what the rows show.
 */
public class AdapterSongs extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    /**
     * Kept by reference; songs added to it later appear in the rows only after the next filter
     * call.
     */
    private ArrayList<ItemSong> arrSong;
    private ArrayList<ItemSong> arrFilter;
    /**
     * Read at every bind, so a change to this list shows after notifyDataSetChanged.
     */
    private ArrayList<Long> arrFavorite;
    private ClickCallBack clickCallBack;

    public AdapterSongs(Context context, ArrayList<ItemSong> arrSong, ArrayList<Long> arrFavorite, ClickCallBack clickCallBack) {
        this.context = context;
        this.arrSong = arrSong;
        this.arrFilter = new ArrayList<>(arrSong);
        this.arrFavorite = arrFavorite;
        this.clickCallBack = clickCallBack;
    }

    @Override
    public int getCount() {
        return arrFilter.size();
    }

    @Override
    public ItemSong getItem(int position) {
        return arrFilter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the filter changes.
        return position;
    }

    public ArrayList<ItemSong> getArrFilter() {
        return arrFilter;
    }

    /**
     * Row i's index in getArrFilter().
     */
    public int getPos(int i) {
        // Rows map one to one to arrFilter, so the row index is returned unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_song);
            holder.tvArists = (TextView) convertView.findViewById(R.id.tv_artist_song);
            holder.imLove = (ImageView) convertView.findViewById(R.id.im_love);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ItemSong itemSong = getItem(position);
        holder.tvName.setText(itemSong.getName());
        holder.tvArists.setText(itemSong.getArtist());
        holder.imLove.setImageResource(arrFavorite.contains(itemSong.getIdSong()) ? R.drawable.ic_love : R.drawable.ic_love_off);
        // A new listener is set on every bind, since a recycled row would otherwise report the
        // song it showed before.
        holder.imLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is in the full arrSong, not the row. If arrSong is Afterhours, Aurora,
                // Cactus Bloom and the filter is "c", Cactus Bloom is row 0 but index 2.
                clickCallBack.onClickFavorite(arrSong.indexOf(itemSong));
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_header must be a TextView for the cast below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf((char) getHeaderId(position)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The name must not be empty. Headers group only consecutive rows, so arrSong has to be in
        // letter order for each letter to appear once; "glacier" gets header G.
        return Character.toUpperCase(getItem(position).getName().charAt(0));
    }

    /**
     * Keeps the songs whose name starts with chars, ignoring case; an empty string keeps all.
     */
    public void filter(String chars) {
        arrFilter.clear();
        for (ItemSong itemSong : arrSong) {
            // Both sides are lower-cased, so "AU" keeps "Aurora"; the order of arrSong is kept.
            if (itemSong.getName().toLowerCase().startsWith(chars.toLowerCase())) {
                arrFilter.add(itemSong);
            }
        }
        notifyDataSetChanged();
    }

    public interface ClickCallBack {
        void onClickFavorite(int posSong);
    }

    private class ViewHolder {
        private TextView tvName, tvArists;
        private ImageView imLove;
    }
}
