package com.EvdeRex.WSlLmBa.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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

        assertSame(adView, info.adView);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), Arrays.asList(info.layoutId,
                info.titleId, info.iconId, info.privacyId, info.descId, info.bodyId, info.videoId,
                info.advertiserId, info.logoId, info.sourceId, info.ctaId));
    }

    @Test
    public void renderTypesAreDistinct() {
        List<String> types = Arrays.asList(NativeAdData.Ad_Render_Type_Video, NativeAdData.Ad_Render_Type_Model,
                NativeAdData.Ad_Render_Type_SignleImg, NativeAdData.Ad_Render_Type_GroupImgs);
        assertFalse(types.contains(null));
        assertEquals(4, new HashSet<>(types).size());
    }
}
