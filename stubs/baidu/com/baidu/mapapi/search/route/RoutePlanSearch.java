// Stand-in for the Baidu search SDK's RoutePlanSearch: plans transit over the stand-in's bus lines
// (lines.json, WGS-84 stops turned into BD-09). For each line and direction with a stop within
// WALK_LIMIT_METRES of the start and a later stop within WALK_LIMIT_METRES of the end, one plan:
// walk to the boarding stop, ride, walk on (a walk that rounds to 0 m is left out), unless its
// walking alone is as long as the straight way from start to end. That line's best pair of stops
// and the order of the plans follow the policy (time first and no subway, as the lines are all
// buses: least time at 80 m/min walking and 400 m/min by bus; walk first: least walking; transfer
// first: fewest steps; ties by time). Distances are straight lines between points. With no line
// fitting, one plan of walking alone if the two points are under WALK_ALONE_LIMIT_METRES apart,
// else no plan (RESULT_NOT_FOUND). The city is not looked at. The answer reaches the listener on
// the main thread.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.StandInData;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This stub plans transit only; the SDK's RoutePlanSearch also plans walking and driving routes.
 */
public class RoutePlanSearch {

    public static final double WALK_LIMIT_METRES = 1500;
    public static final double WALK_ALONE_LIMIT_METRES = 5000;
    public static final double WALK_METRES_PER_MINUTE = 80;
    public static final double BUS_METRES_PER_MINUTE = 400;
    public static final int MAX_PLANS = 10;

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Releases the search: no answer reaches the listener after this.
     */
    public void destroy() {
        listener = null;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (option == null) {
            return false;
        }
        final TransitRouteResult result = new TransitRouteResult(plan(
                option.from == null ? null : option.from.location,
                option.to == null ? null : option.to.location,
                option.policy));
        StandInData.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    /**
     * A plan being weighed: its steps and its walking and riding metres.
     */
    private static class Plan {
        final List<TransitStep> steps = new ArrayList<TransitStep>();
        int walkMetres;
        int rideMetres;

        double minutes() {
            return walkMetres / WALK_METRES_PER_MINUTE + rideMetres / BUS_METRES_PER_MINUTE;
        }

        TransitRouteLine toLine() {
            return new TransitRouteLine(steps, walkMetres + rideMetres);
        }
    }

    static List<TransitRouteLine> plan(LatLng from, LatLng to, TransitPolicy policy) {
        List<TransitRouteLine> result = new ArrayList<TransitRouteLine>();
        if (from == null || to == null) {
            return result;
        }
        Comparator<Plan> order = order(policy);
        List<Plan> plans = new ArrayList<Plan>();
        for (StandInData.LineDirection line : StandInData.lines()) {
            Plan best = bestOnLine(line, from, to, order);
            if (best != null) {
                plans.add(best);
            }
        }
        Collections.sort(plans, order);
        for (Plan plan : plans) {
            if (result.size() < MAX_PLANS) {
                result.add(plan.toLine());
            }
        }
        if (result.isEmpty()) {
            double metres = DistanceUtil.getDistance(from, to);
            if (metres < WALK_ALONE_LIMIT_METRES) {
                Plan walk = new Plan();
                walk.walkMetres = (int) Math.round(metres);
                walk.steps.add(walkStep(walk.walkMetres, "终点"));
                result.add(walk.toLine());
            }
        }
        return result;
    }

    private static Plan bestOnLine(StandInData.LineDirection line, LatLng from, LatLng to, Comparator<Plan> order) {
        List<StandInData.Stop> stops = line.stops;
        double direct = DistanceUtil.getDistance(from, to);
        Plan best = null;
        for (int i = 0; i < stops.size(); i++) {
            StandInData.Stop board = stops.get(i);
            if (!board.isStation || DistanceUtil.getDistance(from, board.location) > WALK_LIMIT_METRES) {
                continue;
            }
            double ride = 0;
            int stopsPassed = 0;
            for (int j = i + 1; j < stops.size(); j++) {
                StandInData.Stop alight = stops.get(j);
                ride += DistanceUtil.getDistance(stops.get(j - 1).location, alight.location);
                if (!alight.isStation) {
                    continue;
                }
                stopsPassed++;
                if (DistanceUtil.getDistance(alight.location, to) > WALK_LIMIT_METRES) {
                    continue;
                }
                Plan plan = busPlan(line, board, alight, stopsPassed, ride, from, to);
                if (plan.walkMetres >= direct) {
                    continue;
                }
                if (best == null || order.compare(plan, best) < 0) {
                    best = plan;
                }
            }
        }
        return best;
    }

    private static Plan busPlan(StandInData.LineDirection line, StandInData.Stop board, StandInData.Stop alight,
                                int stopsPassed, double ride, LatLng from, LatLng to) {
        Plan plan = new Plan();
        int walkIn = (int) Math.round(DistanceUtil.getDistance(from, board.location));
        int walkOut = (int) Math.round(DistanceUtil.getDistance(alight.location, to));
        if (walkIn > 0) {
            plan.steps.add(walkStep(walkIn, stopName(board.name)));
        }
        plan.steps.add(new TransitStep(TransitRouteStepType.BUSLINE,
                "乘坐" + line.lineName + ",经过" + stopsPassed + "站，到达" + stopName(alight.name),
                new VehicleInfo(line.lineName)));
        if (walkOut > 0) {
            plan.steps.add(walkStep(walkOut, "终点"));
        }
        plan.walkMetres = walkIn + walkOut;
        plan.rideMetres = (int) Math.round(ride);
        return plan;
    }

    private static TransitStep walkStep(int metres, String where) {
        return new TransitStep(TransitRouteStepType.WAKLING, "步行" + metres + "米,到达" + where, null);
    }

    private static String stopName(String name) {
        if (name == null) {
            return "车站";
        }
        return name.endsWith("站") ? name : name + "站";
    }

    private static Comparator<Plan> order(final TransitPolicy policy) {
        return new Comparator<Plan>() {
            @Override
            public int compare(Plan a, Plan b) {
                int byPolicy = 0;
                if (policy == TransitPolicy.EBUS_WALK_FIRST) {
                    byPolicy = Integer.compare(a.walkMetres, b.walkMetres);
                } else if (policy == TransitPolicy.EBUS_TRANSFER_FIRST) {
                    byPolicy = Integer.compare(a.steps.size(), b.steps.size());
                }
                if (byPolicy != 0) {
                    return byPolicy;
                }
                return Double.compare(a.minutes(), b.minutes());
            }
        };
    }
}
