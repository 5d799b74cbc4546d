/*
 * Rebuilds the text the edit would produce and either accepts it by returning null or drops the
 * inserted text by returning "".
 */
package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit whose resulting number falls outside min..max. An edit that empties the field
 * is let through.
 */
public class RangeInputFilter implements InputFilter {
    public final long min;
    public final long max;

    public RangeInputFilter(long min, long max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // For example, "12" with "3" typed at the end gives "123", which is refused when max is
        // 100.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            long value = Long.parseLong(result);
            return value >= min && value <= max ? null : "";
        } catch (NumberFormatException e) {
            // Text that is not a whole number within long range, such as a lone "-", is refused.
            return "";
        }
    }
}
