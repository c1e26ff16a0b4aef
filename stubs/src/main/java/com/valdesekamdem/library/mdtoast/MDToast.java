/*
 * Stand-in for MDToast (com.valdesekamdem.library.mdtoast), a styled toast library that no
 * registry here serves. makeText gives a plain android.widget.Toast with the text; the type
 * (0 info, 1 success, 2 warning, 3 error, as common/Method's callers pass it) draws no icon or
 * colour here.
 */
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static Toast makeText(Context context, String text, int duration, int type) {
        return Toast.makeText(context, text, duration);
    }
}
