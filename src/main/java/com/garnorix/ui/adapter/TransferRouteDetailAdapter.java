/*
 * Shows a route's steps as a vertical timeline. The first row is the start point and the last row
 * is the end point. Each row in between shows one step with a walking or bus icon, its instruction
 * split over two text lines. The start and end names come from AppContents rather than from the
 * step list, so the steps at those two positions are never shown. A 2dp connector line runs below
 * the icon on the first row, above it on the last row, and through the whole height of the middle
 * rows, so the segments join into one track.
 */
package com.garnorix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.garnorix.R;
import com.garnorix.common.AppContents;
import com.garnorix.util.DensityUtils;

import java.util.List;

public class TransferRouteDetailAdapter extends ArrayAdapter<TransitRouteLine.TransitStep> {

    /**
     * Kept so that getCount can report 0 when the adapter was built with a null list.
     */
    private List<TransitRouteLine.TransitStep> steps;

    public TransferRouteDetailAdapter(Context context, List<TransitRouteLine.TransitStep> stepList) {
        super(context, 0, stepList);

        steps = stepList;
    }

    @Override
    public int getCount() {
        return steps == null ? 0 : steps.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Shares item_transfer_route with TransferRouteAdapter and hides its right arrow
            // below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_transfer_route, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.arrowRight.setVisibility(View.GONE);

        // New params are created on every bind, so BELOW or ABOVE rules added for an earlier
        // position of a recycled row do not carry over. The icon's existing params, by contrast,
        // are changed in place.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 2f), ViewGroup.LayoutParams.MATCH_PARENT);
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams stepTypeParams = (RelativeLayout.LayoutParams) holder.stepTypeIcon.getLayoutParams();

        // With a single step, position 0 is also the last position, but only this start branch
        // runs.
        if (position == 0) {
            holder.stepTypeIcon.setImageResource(R.mipmap.ic_start_poi);
            holder.stationName.setText(AppContents.getStartPoi().getName());
            holder.distanceName.setText("起点");

            // Anchoring the line below the icon keeps it from extending above the start point.
            lineParams.addRule(RelativeLayout.BELOW, holder.stepTypeIcon.getId());

            stepTypeParams.width = DensityUtils.dp2px(getContext(), 17f);
            stepTypeParams.height = DensityUtils.dp2px(getContext(), 17f);
        } else if (position == getCount() - 1) {
            holder.stepTypeIcon.setImageResource(R.mipmap.ic_end_poi);
            holder.stationName.setText(AppContents.getEndPoi().getName());
            holder.distanceName.setText("终点");

            // Anchoring the line above the icon keeps the track from continuing past the end
            // point.
            lineParams.addRule(RelativeLayout.ABOVE, holder.stepTypeIcon.getId());

            stepTypeParams.width = DensityUtils.dp2px(getContext(), 17f);
            stepTypeParams.height = DensityUtils.dp2px(getContext(), 17f);
        } else {
            TransitRouteLine.TransitStep transitStep = getItem(position);
            if (transitStep.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                holder.stepTypeIcon.setImageResource(R.mipmap.ic_walking_big);
            } else {
                holder.stepTypeIcon.setImageResource(R.mipmap.ic_bus);
            }

            String msg = transitStep.getInstructions();
            // The text before the first comma goes to the name line and the rest goes to the
            // distance line, so "A,B" becomes "A" and "B". Without a comma, both lines show the
            // whole instruction.
            int separatePos = msg.indexOf(",");
            if (separatePos == -1) {
                holder.stationName.setText(msg);
                holder.distanceName.setText(msg);
            } else {
                holder.stationName.setText(msg.substring(0, separatePos));
                holder.distanceName.setText(msg.substring(separatePos + 1));
            }

            // Middle icons are 46dp square, against 17dp for the two end points.
            stepTypeParams.width = DensityUtils.dp2px(getContext(), 46f);
            stepTypeParams.height = DensityUtils.dp2px(getContext(), 46f);
        }

        // Setting the params back applies the new sizes and rules; changing stepTypeParams fields
        // alone does not request a new layout.
        holder.line.setLayoutParams(lineParams);
        holder.stepTypeIcon.setLayoutParams(stepTypeParams);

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
        @Bind(R.id.arrow_right)
        ImageView arrowRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
