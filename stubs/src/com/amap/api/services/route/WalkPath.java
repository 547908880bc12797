// Stand-in for the AMap search SDK: a walk route made of steps.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath extends Path {

    private List<WalkStep> mSteps = new ArrayList<>();

    public List<WalkStep> getSteps() {
        return mSteps;
    }

    public void setSteps(List<WalkStep> steps) {
        mSteps = steps;
    }
}
