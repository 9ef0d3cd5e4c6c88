/*
 * Shows a list of bus lines, one row per LineInfo, giving the line name and the first and last
 * stations separated by an arrow image. getView reuses a recycled row when the list supplies one,
 * reading its ViewHolder back from the row's tag. Otherwise it inflates item_bus_line and stores a
 * new holder in the tag. Each bind rewrites every view it touches, so a recycled row does not keep
 * the previous item's text.
 */
package com.garnorix.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.model.LineInfo;
import com.garnorix.view.VerticalImageSpan;

import java.util.List;

public class BusLineSearchAdapter extends ArrayAdapter<LineInfo> {

    public BusLineSearchAdapter(Context context, List<LineInfo> lineList) {
        // Resource id 0 is passed because getView inflates its own layout instead of relying on
        // ArrayAdapter's default view.
        super(context, 0, lineList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bus_line, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LineInfo lineInfo = getItem(position);
        // Placeholder text that is replaced by the arrow image span
        SpannableString ss = new SpannableString("image");

        // These two views are hidden for every search result row.
        holder.currentStationName.setVisibility(View.GONE);
        holder.collection.setVisibility(View.GONE);
        holder.busStatus.setText("");
        holder.busStatus.setBackgroundResource(R.mipmap.ic_bus);
        // Concatenating with "" turns any value into text, so a null name shows as "null".
        holder.lineName.setText("" + lineInfo.getLinename());
        // setText must come before the appends below; otherwise a recycled row would keep adding
        // to the previous item's text.
        holder.nextStationName.setText("" + lineInfo.getFirstStation());

        // The range 0 to 5 matches the length of the placeholder, so the arrow covers the whole
        // word and none of its letters remain visible.
        ss.setSpan(new VerticalImageSpan(getContext(), R.mipmap.arrow_both_way), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.nextStationName.append(ss);
        holder.nextStationName.append("" + lineInfo.getLaststation());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.bus_status)
        TextView busStatus;
        @Bind(R.id.line_name)
        TextView lineName;
        @Bind(R.id.current_station_name)
        TextView currentStationName;
        @Bind(R.id.next_station_name)
        TextView nextStationName;
        @Bind(R.id.collection)
        ImageView collection;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
