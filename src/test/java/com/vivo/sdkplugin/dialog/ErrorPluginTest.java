/*
 * Creates each plugin directly on a Robolectric activity with a one-entry parameter map keyed by a
 * decoded name, calls onCreate and inspects the result. ErrorPlugin's dialog is found through
 * ShadowDialog.getLatestDialog and cast to BaseDialog so its content and title views can be read.
 * PayPlugin is given the action "help" and is expected to finish its host.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * (No caller registers the plugins.) The fatal-error plugin shows its dialog with the error,
 * ignores Back, and the host's Back is taken by the plugin; the pay plugin closes on an unknown action.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPluginTest {

    @Test
    public void errorDialogShowsTheErrorAndCannotBeBackedOutOf() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The map's value is the error text the dialog must show as its content.
        ErrorPlugin plugin = new ErrorPlugin(host, Collections.singletonMap(StringDecoder.decryptString(new byte[]{}, 64), "disk full"));

        plugin.onCreate();

        Dialog dialog = ShadowDialog.getLatestDialog();
        BaseDialog errorView = (BaseDialog) dialog;
        assertEquals("disk full", ((TextView) errorView.getContentView()).getText().toString());
        assertEquals(StringDecoderB.decryptString(new byte[]{}, 49), errorView.layout.getTitleTextView().getText().toString());
        // Calling the dialog's onBackPressed directly leaves it showing. The plugin's own
        // onBackPressed returns true.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(plugin.onBackPressed());
    }

    @Test
    public void payPluginWithAnUnknownActionClosesItsHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "help" is not an action the plugin acts on, so onCreate finishes the host activity.
        PayPlugin plugin = new PayPlugin(host, Collections.singletonMap(StringDecoderB.decryptString(new byte[]{}, 86), "help"));

        plugin.onCreate();

        assertTrue(host.isFinishing());
    }
}
