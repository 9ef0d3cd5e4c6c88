/*
 * Lists the transit routes found by the Baidu map route search, one summary row per
 * TransitRouteLine. For each route, getView walks the steps once. It builds a chain of vehicle
 * titles separated by a right-arrow image and adds up the metres of the walking steps. The row
 * then shows the route's total distance in kilometres next to the walking total. Rows are reused
 * through the holder kept in the view's tag.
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

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.garnorix.R;
import com.garnorix.view.VerticalImageSpan;

import java.util.List;

public class TransferRouteAdapter extends ArrayAdapter<TransitRouteLine> {

    public TransferRouteAdapter(Context context, List<TransitRouteLine> routeList) {
        super(context, 0, routeList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_transfer_route, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TransitRouteLine transitRouteLine = getItem(position);
        // The connector line and the bus icon are the same for every summary row.
        holder.line.setVisibility(View.GONE);
        holder.stepTypeIcon.setImageResource(R.mipmap.ic_bus);

        SpannableString ss = new SpannableString("image");

        List<TransitRouteLine.TransitStep> stepList = transitRouteLine.getAllStep();

        // Cleared first because the loop appends, and its arrow test checks whether the text is
        // still empty.
        holder.stationName.setText("");
        String vehicleName = "";
        int walkDistance = 0;
        for (int i = 0; i < stepList.size(); i++) {
            if (stepList.get(i).getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                // Walking instructions hold the distance in metres from index 2 up to "米"
                int separatePos = stepList.get(i).getInstructions().indexOf("米");
                if (separatePos != -1) {
                    // For an instruction such as 步行500米, indexOf gives 5 and substring(2, 5)
                    // yields 500, which is added to the total.
                    walkDistance = walkDistance + Integer.parseInt(stepList.get(i).getInstructions()
                                                                           .substring(2, separatePos));
                }
                // Clearing the name means walking steps add nothing to the chain and never trigger
                // an arrow.
                vehicleName = "";
            } else {
                vehicleName = stepList.get(i).getVehicleInfo().getTitle();
            }

            // An arrow goes only between two vehicle titles, never before the first one or for
            // walking steps. For example, the steps walk, A, walk, B give A, arrow, B.
            if (holder.stationName.getText().length() > 0 && vehicleName.length() > 0) {
                ss.setSpan(new VerticalImageSpan(getContext(), R.mipmap.arrow_line_right_grey), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.stationName.append(ss);
            }
            holder.stationName.append("" + vehicleName);
        }


        // getDistance is divided by 1000 and shown to one decimal, followed by the summed walking
        // metres. For example, 12345 gives 共12.3公里.
        holder.distanceName.setText("共" + String.format("%.1f", transitRouteLine.getDistance() / 1000f) + "公里  步行" + walkDistance + "米");

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.step_type_icon)
        ImageView stepTypeIcon;
        @Bind(R.id.station_name)
        TextView stationName;
        @Bind(R.id.distance_name)
        TextView distanceName;
        @Bind(R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
