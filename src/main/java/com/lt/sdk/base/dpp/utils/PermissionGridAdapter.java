/*
 * Grid adapter over a list of PermissionItemData held by reference. For each position it builds a
 * new vertical cell, with the icon looked up by drawable name through ResourceHelper and the name
 * centred below it. Every getView call creates a fresh cell, so convertView is not reused. After
 * the caller changes the list it must call notifyDataSetChanged.
 */
package com.lt.sdk.base.dpp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.sdk.basic.common.utils.ResourceHelper;

import java.util.List;

/**
 * The permission grid: one cell per permission, its icon above its name.
 */
public class PermissionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<PermissionItemData> items;

    public PermissionGridAdapter(Context context, List<PermissionItemData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it only identifies an item while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionItemData item = items.get(position);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        // The drawable is resolved by its name each time the cell is built.
        icon.setImageResource(ResourceHelper.getIdentifier(context, item.drawableName));
        TextView name = new TextView(context);
        name.setText(item.name);
        name.setGravity(Gravity.CENTER);
        cell.addView(icon);
        cell.addView(name);
        return cell;
    }

    /**
     * An immutable pair of a drawable resource name and the label shown under the icon.
     */
    public static class PermissionItemData {
        public final String drawableName;
        public final String name;

        public PermissionItemData(String drawableName, String name) {
            this.drawableName = drawableName;
            this.name = name;
        }
    }
}
