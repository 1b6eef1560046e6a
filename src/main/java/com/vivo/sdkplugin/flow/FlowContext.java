package com.vivo.sdkplugin.flow;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its steps in order; each step goes on with proceed(), and after the last one the flow completes.
 */
public abstract class FlowContext {
    private final List<FlowStep> steps = new ArrayList<FlowStep>();
    private int next;

    protected void addStep(FlowStep step) {
        steps.add(step);
    }

    public void start() {
        next = 0;
        proceed();
    }

    public void proceed() {
        if (next < steps.size()) {
            steps.get(next++).execute(this);
        } else {
            onComplete();
        }
    }

    protected abstract void onComplete();
}
