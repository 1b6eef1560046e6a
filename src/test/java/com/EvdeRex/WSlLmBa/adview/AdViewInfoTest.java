/*
 * Fills every id of a ViewBinder with a distinct value from 1 to 11. It then checks that
 * AdViewInfo copies each value into the matching field and keeps the same view object. Because the
 * values are distinct, two swapped fields would show up as a wrong position in the list.
 */
package com.EvdeRex.WSlLmBa.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The view binding copies each id a ViewBinder holds, the layout id included. */
@RunWith(RobolectricTestRunner.class)
public class AdViewInfoTest {

    @Test
    public void copiesEachIdOfTheBinder() {
        View adView = new View(RuntimeEnvironment.getApplication());
        ViewBinder binder = new ViewBinder(adView);
        binder.layoutId = 1;
        binder.titleId = 2;
        binder.iconId = 3;
        binder.privacyId = 4;
        binder.descId = 5;
        binder.bodyId = 6;
        binder.videoId = 7;
        binder.advertiserId = 8;
        binder.logoId = 9;
        binder.sourceId = 10;
        binder.ctaId = 11;

        AdViewInfo info = new AdViewInfo(binder);

        // assertSame requires the binder's own view object, not an equal one.
        assertSame(adView, info.adView);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), Arrays.asList(info.layoutId,
                info.titleId, info.iconId, info.privacyId, info.descId, info.bodyId, info.videoId,
                info.advertiserId, info.logoId, info.sourceId, info.ctaId));
    }
}
