package app.rom.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * No ROM key matches this device, so the ROM is its manufacturer; the hidden property getter,
 * shell command and file name fail and the property falls back to the build display; the hidden
 * service class is not found, so no binder.
 */
@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    @Test
    public void probesFallBackWhenHiddenNamesFail() {
        RomDetector.RomInfo info = RomDetector.getRomInfo();

        assertEquals(Build.MANUFACTURER.toLowerCase(), info.romName);
        assertEquals("", info.romVersion);
        assertSame(info, RomDetector.getRomInfo());
        assertEquals(Build.DISPLAY.toLowerCase(), RomDetector.getSystemProperty("ro.build.version.incremental"));
        assertNull(ServiceBinderLoader.binder);
    }
}
