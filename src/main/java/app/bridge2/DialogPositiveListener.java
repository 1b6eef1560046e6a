package app.bridge2;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.util.T9Yec;

// Dialog callbacks
public class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    static {
        T9Yec.classes2Init0(286);
    }

    public DialogPositiveListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
