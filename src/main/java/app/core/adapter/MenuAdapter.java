/*
 * Binds side-menu entries to rows. The base ArrayAdapter inflates or reuses a row from the given
 * layout, and getView then puts the entry's title into it.
 */
package app.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.core.model.MenuItem;

/**
 * Shows each side-menu entry's title in a row whose root is a TextView.
 */
public class MenuAdapter extends ArrayAdapter<MenuItem> {

    public MenuAdapter(Context context, int rowLayout, List<MenuItem> items) {
        super(context, rowLayout, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only while the row layout's root is a TextView; any other root throws
        // ClassCastException here.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTitle());
        return row;
    }
}
