package app.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.core.database.AppDatabase;
import app.core.model.CategoryItem;

/**
 * One grid cell per stored category, in the database's order, showing its title in a cell whose
 * root is a TextView.
 */
public class GridAdapter extends ArrayAdapter<CategoryItem> {

    public GridAdapter(Context context, int cellLayout) {
        super(context, cellLayout);
        AppDatabase database = new AppDatabase(context);
        addAll(database.getCategories());
        database.close();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) super.getView(position, convertView, parent);
        cell.setText(getItem(position).getTitle());
        return cell;
    }
}
