/*
 * Sets a TextView's text color from a color resource id, resolved through the given context's
 * resources.
 */
package app.style;

import android.content.Context;
import android.widget.TextView;

public class ViewStyler {
    public static void applyTextColor(Context context, int colorId, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorId));
    }
}
