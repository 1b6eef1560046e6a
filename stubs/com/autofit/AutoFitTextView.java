// Stand-in for the auto-fit text view library (com.autofit, outside this project): the project
// only names the type, as the return of its native view helpers.
package com.autofit;

import android.content.Context;
import android.widget.TextView;

public class AutoFitTextView extends TextView {
    public AutoFitTextView(Context context) {
        super(context);
    }
}
