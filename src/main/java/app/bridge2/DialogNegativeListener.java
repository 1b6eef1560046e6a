package app.bridge2;

import android.content.DialogInterface;
import android.support.util.T9Yec;

// Dialog Click Listeners
public class DialogNegativeListener implements DialogInterface.OnClickListener {
    static {
        T9Yec.classes2Init0(259);
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
