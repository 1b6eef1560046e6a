package app.bridge2;

import android.content.DialogInterface;
import android.support.util.T9Yec;

public class DialogNeutralListener implements DialogInterface.OnClickListener {
    static {
        T9Yec.classes2Init0(404);
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
