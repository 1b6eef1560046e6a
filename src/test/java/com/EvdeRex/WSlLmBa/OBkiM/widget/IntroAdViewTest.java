/*
 * Calls the intro ad view's private send methods for introduce, permission and privacy through
 * reflection. Each one must hand its click event and the tapped view to the ad's onViewClick.
 * RecordingAd and TestIntroAdView override the members whose bodies are native, so the view can be
 * built and driven under Robolectric.
 */
package com.EvdeRex.WSlLmBa.OBkiM.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.EvdeRex.WSlLmBa.adcore.AdUnit;
import com.EvdeRex.WSlLmBa.adview.AdClickEvent;
import com.EvdeRex.WSlLmBa.adview.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The intro card's introduce, permission and privacy links reach its ad, tagged. */
@RunWith(RobolectricTestRunner.class)
public class IntroAdViewTest {

    /** The ad's own bodies are native; these two answer in Java. */
    static class RecordingAd extends NativeAd {
        /**
         * Each click adds two entries, the event and then the view, so three clicks give six
         * entries in order.
         */
        final List<Object> clicks = new ArrayList<>();

        RecordingAd(Context context) {
            super(context, new AdUnit());
        }

        @Override
        public AdUnit getADParam() {
            // Returns the inherited mADParam field directly, so no native code runs.
            return mADParam;
        }

        @Override
        public void onViewClick(AdClickEvent event, View view) {
            clicks.add(event);
            clicks.add(view);
        }
    }

    /** The view's refresh and readiness check are native. */
    static class TestIntroAdView extends IntroAdView {
        TestIntroAdView(Context context, NativeAd ad) {
            super(context, ad);
        }

        @Override
        public void refreshViews() {
        }

        @Override
        public boolean isAdReady() {
            return false;
        }
    }

    @Test
    public void sendClicksReachTheAdTagged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordingAd ad = new RecordingAd(context);
        IntroAdView view = new TestIntroAdView(context, ad);
        View tapped = new View(context);

        for (String name : new String[]{"sendIntroduceClick", "sendPermissionClick", "sendPrivacyClick"}) {
            // The send methods are private, so getDeclaredMethod and setAccessible are needed.
            // Each takes the tapped View as its only argument.
            Method send = IntroAdView.class.getDeclaredMethod(name, View.class);
            send.setAccessible(true);
            send.invoke(view, tapped);
        }

        assertEquals(Arrays.asList(AdClickEvent.INTRODUCE, tapped, AdClickEvent.PERMISSION, tapped,
                AdClickEvent.PRIVACY, tapped), ad.clicks);
    }
}
