/*
 * Tracks play, pause and looping state on the uptime clock and hands the elapsed time to a
 * subclass's applyTime.
 */
package animation;

import android.os.SystemClock;

import org.xmlpull.v1.XmlPullParser;

public abstract class Animation {
    public boolean running;
    public boolean pauseMarked;
    public boolean paused;
    public long pauseTime,
            startTime;

    public abstract boolean parse(XmlPullParser parser);
    public abstract void applyTime(long time);
    public abstract long getDuration();

    public void reset() {
        if (running) {
            running = false;
            applyTime(0);
        }
    }

    public void pause() {
        running = false;
        paused = true;
    }

    public void markPauseTime() {
        pauseTime = SystemClock.uptimeMillis();
        pauseMarked = true;
    }

    /**
     * Takes effect only after markPauseTime; shifting startTime by the paused span keeps the pause
     * out of the elapsed time.
     */
    public void resume() {
        if (pauseMarked) {
            pauseMarked = false;
            startTime += SystemClock.uptimeMillis() - pauseTime;
        }
    }

    public void update() {
        if (!running)
            return;
        long deltaFromStart = SystemClock.uptimeMillis() - startTime;

        // Loops: once the elapsed time reaches the duration, or runs negative, the clock restarts
        // at 0, so a zero duration makes every update apply time 0.
        if (deltaFromStart >= getDuration() || deltaFromStart < 0) {
            startTime = SystemClock.uptimeMillis();
            deltaFromStart = 0;
        }
        applyTime(deltaFromStart);
    }

    public void start() {
        if (running)
            return;
        running = true;

        // Starting from a pause keeps the old startTime; resume is what shifts it past the paused
        // span.
        if (paused) {
            paused = false;
        } else {
            startTime = SystemClock.uptimeMillis();
            applyTime(0);
        }
    }
}
