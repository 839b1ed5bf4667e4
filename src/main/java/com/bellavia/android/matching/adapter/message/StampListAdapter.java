/*
 * Turns a list of stamp ids, given directly or read from a string-array resource, into grid cells
 * that each show the drawable whose resource name equals the id. refreshData rebuilds the entry
 * list by looking up each drawable in the app's package. getView draws the entry at a position and
 * getItem returns its id string, so positions follow the input order.
 */
package com.bellavia.android.matching.adapter.message;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StampListAdapter extends BaseAdapter {

    private Context context;
    ArrayList<StampAdapterInfo> list = new ArrayList<>();
    private static class StampAdapterInfo {
        int drawableId;
        String stampId;

        public StampAdapterInfo(int drawableID, String stId) {
            drawableId = drawableID;
            stampId = stId;
        }
    }

    private static class ViewHolder {
        ImageView imageStamp;
    }

    public StampListAdapter(Context _context, int stringArray) {
        List<String> dataStrings = Arrays.asList(_context.getApplicationContext().getResources().getStringArray(stringArray));
        init(_context, dataStrings);
    }

    public StampListAdapter(Context _context, ArrayList<String> dataStrings) {
        init(_context, dataStrings);
    }

    /**
     * Stores the context first, since refreshData reads resources and the package name through it.
     */
    private void init(Context _context, List<String> dataStrings) {
        context = _context;
        refreshData(dataStrings);
    }

    public void refreshData(List<String> dataStrings) {
        // Entries are replaced, not merged, and no data-set observers are notified here.
        list.clear();

        Resources res = context.getApplicationContext().getResources();
        String packageName = context.getPackageName();
        for (String stampId : dataStrings) {
            // getIdentifier returns 0 when no drawable has that name; the entry is still added, so
            // every id keeps its position, duplicates included.
            int resID = res.getIdentifier(stampId, "drawable", packageName);
            list.add(new StampAdapterInfo(resID, stampId));
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the stamp id, not the drawable id.
        return list.get(position).stampId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_item_stamp_grid, null);
            holder = new ViewHolder();
            holder.imageStamp = (ImageView) convertView.findViewById(R.id.image_stamp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StampAdapterInfo info = list.get(position);
        holder.imageStamp.setImageResource(info.drawableId);
        return convertView;
    }
}
