/*
 * List adapter that shows each arrival prediction in the shared bus-line row layout. getView
 * reuses a recycled row through the holder kept in its tag and hides the station and favourite
 * views this list doesn't use. It then fills a round status badge from the predicted minutes and
 * distance, and sets the vehicle code and the number of stations still to go.
 */
package com.garnorix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garnorix.R;
import com.garnorix.model.PredictInfo;

import java.util.List;

public class ArrivingBusAdapter extends ArrayAdapter<PredictInfo> {

    public ArrivingBusAdapter(Context context, List<PredictInfo> items) {
        // Resource id 0 is passed because getView inflates its own rows.
        super(context, 0, items);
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
        PredictInfo predictInfo = getItem(position);
        holder.currentStationName.setVisibility(View.GONE);
        holder.collection.setVisibility(View.GONE);
        // Zero or fewer minutes give a red badge, which reads stopped when distance is under 10
        // and arriving otherwise; e.g. time 0 with distance 25 shows arriving, while time 3 shows
        // '3分钟' on green.
        if (predictInfo.getTime() <= 0) {
            if (predictInfo.getDistance() < 10) {
                holder.busStatus.setText("已停站");
            } else {
                holder.busStatus.setText("即将\n到站");
            }
            holder.busStatus.setBackgroundResource(R.drawable.shape_circle_red_light);
        } else {
            holder.busStatus.setText(predictInfo.getTime() + "分钟");
            holder.busStatus.setBackgroundResource(R.drawable.shape_circle_green_light);
        }
        holder.busStatus.setTextColor(Color.WHITE);
        holder.lineName.setText("车辆编号:" + predictInfo.getVehindexcode());
        // Zero or negative counts all read as 0 stations.
        if (predictInfo.getStationnum() <= 0) {
            holder.nextStationName.setText("距离0站");
        } else {
            holder.nextStationName.setText("距离本站还有" + predictInfo.getStationnum() + "站");
        }
        return convertView;
    }


    class ViewHolder {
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

        /**
         * Binding goes through the generated binder for this holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
