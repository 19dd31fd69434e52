/*
 * Builds list rows for one of three athkar lists chosen by the mode string, reading each item by
 * position from the static lists on ViewFlipperMainActivity. The row count comes from the length
 * passed to the constructor, not from the ArrayAdapter's own items, so the selected list must hold
 * at least that many entries. Each row shows the item's text and, outside the "nawm" mode, a
 * counter badge taken from the numArray resource.
 */
package com.teldadex.dailyprayers.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldadex.dailyprayers.R;
import com.teldadex.dailyprayers.ViewFlipperMainActivity;
import com.teldadex.dailyprayers.app.App;
import com.teldadex.dailyprayers.model.Athkar;

public class MenuAdapter extends ArrayAdapter {

    private int[] rowColors;
    Context context;
    String mode;
    Athkar item;
    int count;

    /**
     * The two row colors are read through App.getAppContext(), so App.onCreate must have run
     * first.
     */
    public MenuAdapter(Context context, int textViewResourceId,
                       String mode, int length) {
        super(context, textViewResourceId);
        rowColors = new int[2];
        rowColors[0] = App.getAppContext().getResources().getColor(R.color.menu_first_row);
        rowColors[1] = App.getAppContext().getResources().getColor(R.color.menu_second_row);
        this.context = context;
        this.mode = mode;
        count = length;

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the current row
        if (convertView == null) {
            // The "nawm" mode inflates its own row layout, and the detail view is never filled for
            // it further down.
            if (mode == "nawm") {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_row_nawm, parent, false);

            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_row, parent, false);
            }
            // The id records the position the row was first inflated for; a recycled row keeps
            // that id.
            convertView.setId(position);
            Log.v("ConvertView", String.valueOf(position));
        }
        // Save views to keep to re-use
        ViewHolder holder = new ViewHolder(this);
        holder.titleView = (TextView) convertView.findViewById(R.id.MenuTitle);
        holder.detailView = (TextView) convertView.findViewById(R.id.SurahVerseHezb);
        convertView.setTag(holder);

        if (mode == "sabah") {
            item = (Athkar) ViewFlipperMainActivity.sabahAthkar.get(position);
        } else if (mode == "masa2") {
            item = (Athkar) ViewFlipperMainActivity.masa2Athkar.get(position);
        } else if (mode == "nawm") {
            item = (Athkar) ViewFlipperMainActivity.nawmAthkar.get(position);
        }


        holder.titleView.setText(item.getText());
        holder.titleView.setTypeface(ViewFlipperMainActivity.fonts[3]);

        // Alternate the row background colors
        if (position % 2 == 0) {
            // Even positions get the first fixed color and odd ones the second; for example
            // position 3 gives 3 % 2 = 1, the second color.
            convertView.setBackgroundColor(0x05FEFBF0);
        } else {
            convertView.setBackgroundColor(0x33FDF7E6);
        }

        if (mode != "nawm") {

            // A count of zero shows the repeat_complete drawable with no text; any other count
            // indexes numArray, so it must lie within that array, e.g. count 3 shows numArray[3]
            // on the repeat drawable.
            if (item.getCount() == 0) {
                holder.detailView.setBackgroundResource(R.drawable.repeat_complete);
                holder.detailView.setText("");

            } else {
                holder.detailView.setText(App.getAppContext().getResources().getStringArray(R.array.numArray)[item.getCount()]);
                holder.detailView.setBackgroundResource(R.drawable.repeat);
            }
        }
        return convertView;
    }

}
