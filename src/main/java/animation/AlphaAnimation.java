/*
 * Drives a target's alpha from keyframes read out of XML. parse adds one keyframe per Alpha
 * element and keeps the largest time as the duration. applyTime then finds the keyframes around a
 * given time and pushes an exact or linearly interpolated value to the target. lastValue is shared
 * across applyTime calls, so setAlpha runs only when the value changes.
 */
package animation;

import callbacks.MediaControls;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import expression.AlphaValue;

public class AlphaAnimation extends Animation {
    public MediaControls target;
    public ArrayList<Keyframe> keyframes;
    public long duration;
    /**
     * Starts at -1, so the first applied value is sent unless it is exactly -1.
     */
    public float lastValue;

    public AlphaAnimation(MediaControls target) {
        this.target = target;
        this.keyframes = new ArrayList();
        this.lastValue = -1F;
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            int event;
            while (true) {
                // Reads events until the closing AlphaAnimation tag returns true; reaching the
                // document end first returns false, as do parser and I/O errors.
                if ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if (parser.getName().equals("Alpha")) {
                                AlphaValue value = new AlphaValue(
                                        target.getAdContext(), null,
                                        parser.getAttributeValue(null, "alpha"),
                                        0, null, false);
                                long time = Long.parseLong(parser.getAttributeValue(null, "time"));

                                // The duration is the largest keyframe time seen, not the last one
                                // read, so keyframes in any order still count.
                                if (time > duration)
                                    duration = time;
                                addKeyframe(value, time);
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            if (parser.getName().equals("AlphaAnimation"))
                                return true;
                    }
                } else {
                    return false;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void applyTime(long time) {
        long currentTime;
        float currentValue = 0, nextValue;
        int i = 0, keyframesCount = keyframes.size();

        currentTime = 0;
        // Assumes keyframes ascend by time; each keyframe before the requested time carries its
        // value forward, and a time past every keyframe leaves the loop with nothing applied.
        for (; i < keyframesCount; i++) {
            Keyframe keyframe = keyframes.get(i);

            if (time > keyframe.time) {
                currentValue = keyframe.transform.getValue();
                currentTime = keyframe.time;
                continue;
            }

            if (time == keyframe.time) {
                if (!((Float) keyframe.transform.getValue()).equals(lastValue)) {
                    target.setAlpha(keyframe.transform.getValue());
                    lastValue = keyframe.transform.getValue();
                }
                return;
            }
            // Linear interpolation between the previous keyframe and this one
            nextValue = keyframe.transform.getValue();
            // Example: with keyframes at 0 ms holding 0.0 and 1000 ms holding 1.0, time 250 first
            // sets currentValue 0 and currentTime 0, then 0 + (1.0 - 0) * 250 / 1000 gives 0.25; a
            // time before the first keyframe interpolates from 0 at time 0.
            currentValue += (nextValue - currentValue) * ((float) (time - currentTime) / (keyframe.time - currentTime));
            if (!((Float) currentValue).equals(lastValue)) {
                target.setAlpha(currentValue);
                lastValue = currentValue;
            }
            break;
        }
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public final void addKeyframe(AlphaValue transform, long time) {
        Keyframe keyframe = new Keyframe(transform, time);
        keyframes.add(keyframe);
    }

    public static class Keyframe {
        public AlphaValue transform;
        public long time;

        public Keyframe(AlphaValue transform, long time) {
            this.transform = transform;
            this.time = time;
        }
    }
}
