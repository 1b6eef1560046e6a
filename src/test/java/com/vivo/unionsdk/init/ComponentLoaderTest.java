/*
 * Checks ComponentLoader.loadPlugins against a config with three entries: a prefixed one naming a
 * class that does not exist, a prefixed one naming CountingPlugin, and an unprefixed one. Only the
 * prefixed, loadable class should be built, started and added to the PluginRegistry singleton.
 */
package com.vivo.unionsdk.init;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.crypto.StringDecoderB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The components named in the config under the component prefix are built and started once; a bad one is skipped. */
@RunWith(RobolectricTestRunner.class)
public class ComponentLoaderTest {
    /**
     * Static so the instance the loader builds by class name can report its start. It is not
     * reset, so the exact count of 1 assumes this is the only start in the run.
     */
    static int started;

    public static class CountingPlugin implements Plugin {
        @Override
        public void start(Context context) {
            started++;
        }
    }

    @Test
    public void startsEachConfiguredComponentOnce() {
        String prefix = StringDecoderB.decode(new byte[]{}, 147);
        Map<String, String> config = new LinkedHashMap<>();
        config.put(prefix + "missing", "com.example.NoSuchComponent");
        config.put(prefix + "counting", CountingPlugin.class.getName());
        config.put("other.setting", CountingPlugin.class.getName());
        // The registry is a singleton shared across tests, so its growth is measured from its size
        // before loading.
        int before = PluginRegistry.getInstance().getPlugins().size();

        // The missing class must be skipped without stopping the entries after it.
        ComponentLoader.loadPlugins(RuntimeEnvironment.getApplication(), config);

        assertEquals(1, started);
        assertEquals(before + 1, PluginRegistry.getInstance().getPlugins().size());
    }
}
