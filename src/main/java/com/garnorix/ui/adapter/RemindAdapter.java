/*
 * Single-choice list of reminder distances, with a check icon shown only on the selected row. Row
 * 0 reads "arriving soon" (即将到站) and row N reads "N stops ahead". The labels come from the
 * position alone; the String items only decide how many rows there are. Tapping a row stores its
 * position and refreshes the list, and callers read the choice back through getSelectedPosition.
 */
package com.garnorix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;

import java.util.List;

public class RemindAdapter extends ArrayAdapter<String> {

    /**
     * Defaults to the first row, so a selection exists before any tap.
     */
    private int selectedPosition = 0;

    public RemindAdapter(Context context, List<String> remindList) {
        super(context, 0, remindList);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_remind, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.name.setText("即将到站");
        } else {
            // For example, position 3 shows 提前3站.
            holder.name.setText("提前" + position + "站");
        }

        if (selectedPosition == position) {
            holder.checkStatus.setVisibility(View.VISIBLE);
        } else {
            holder.checkStatus.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a recycled row captures its current position
        // rather than the position it was first drawn for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedPosition = position;
                // Redrawing the visible rows moves the check icon to the tapped row and hides it
                // on the old one.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.check_status)
        ImageView checkStatus;
        @Bind(R.id.root_view)
        LinearLayout rootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
