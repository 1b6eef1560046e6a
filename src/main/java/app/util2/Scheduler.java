/*
 * Exposes four instance methods with no state: setRange takes three ints, schedule takes a
 * priority and a Job, and reset and isReady take none.
 */
package app.util2;

import app.job.Job;

public class Scheduler {

    public void setRange(int period, int limit, int offset) {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public boolean isReady() {
        throw null;
    }

    public void schedule(int priority, Job task) {
        throw null;
    }
}
