/*
 * Lets SessionTimer read a deadline, report elapsed time and signal expiry.
 */
package app.session2;

public interface TimerClock {
    long getDeadline();
    void setElapsed(long elapsed);
    void onExpire(long elapsed);
}
