// Stand-in for the Baidu search SDK's TransitRouteLine: one transit plan, its steps in order and
// its total length in metres. A walking step's instructions read "步行<metres>米,到达<where>"; a
// bus step's read "乘坐<line>,经过<n>站，到达<stop>" and its vehicle title is the line's name.
package com.baidu.mapapi.search.route;

import java.util.List;

/**
 * There is no getDuration, start node or end node here, unlike the SDK's route lines. The planned
 * minutes only set the order of the plans.
 */
public class TransitRouteLine {

    private final List<TransitStep> steps;
    private final int distance;

    TransitRouteLine(List<TransitStep> steps, int distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public static class TransitStep {

        /**
         * There is no SUBWAY type here, unlike the SDK's enum, because only bus lines are planned.
         */
        public enum TransitRouteStepType {
            BUSLINE,
            WAKLING
        }

        TransitRouteStepType stepType;
        String instructions;
        VehicleInfo vehicleInfo;

        public TransitStep() {
        }

        TransitStep(TransitRouteStepType stepType, String instructions, VehicleInfo vehicleInfo) {
            this.stepType = stepType;
            this.instructions = instructions;
            this.vehicleInfo = vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public String getInstructions() {
            return instructions;
        }

        /**
         * Null for a walking step.
         */
        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
