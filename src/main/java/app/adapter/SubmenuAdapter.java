/*
 * Shows a list of strings as centred white text cells, building each TextView in code and reusing
 * a recycled view by only resetting its text. getCount treats a null list as empty, while getItem
 * and getView index the list directly, so they need a non-null list and a valid position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Texts of a popup submenu grid, one TextView each.
 */
public class SubmenuAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;

    public SubmenuAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a TextView made here, so only its text is reset.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 12dp converted to pixels by display density; horizontal padding is twice that, e.g.
            // 24px and 48px at density 2.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        textView.setText(items.get(position));
        return textView;
    }
}
