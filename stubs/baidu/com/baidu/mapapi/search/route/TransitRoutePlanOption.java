// Stand-in for the Baidu search SDK's TransitRoutePlanOption: the city, start, end and policy of a
// transit plan.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    public enum TransitPolicy {
        EBUS_TIME_FIRST,
        EBUS_TRANSFER_FIRST,
        EBUS_WALK_FIRST,
        EBUS_NO_SUBWAY
    }

    String city;
    PlanNode from;
    PlanNode to;
    TransitPolicy policy = TransitPolicy.EBUS_TIME_FIRST;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption policy(TransitPolicy policy) {
        this.policy = policy;
        return this;
    }
}
