// Stand-in for Toasty (es.dmoral.toasty.Toasty), not served: coloured toasts built on android.widget.Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private static final int WHITE = Color.WHITE;
    private static final int ERROR = Color.parseColor("#D50000");
    private static final int WARNING = Color.parseColor("#FFA900");
    private static final int SUCCESS = Color.parseColor("#388E3C");
    private static final int INFO = Color.parseColor("#3F51B5");

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        // No icon is shown; Toasty's error, warning, success and info toasts show their type's
        // icon by default.
        return custom(context, message, null, WHITE, ERROR, duration, false, true);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, null, WHITE, WARNING, duration, false, true);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, null, WHITE, SUCCESS, duration, false, true);
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, null, WHITE, INFO, duration, false, true);
    }

    /** A toast whose text has textColor, on tintColor when shouldTint, with icon before it when withIcon. */
    @SuppressWarnings("deprecation")
    public static Toast custom(Context context, CharSequence message, Drawable icon, int textColor, int tintColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setText(message);
        view.setTextColor(textColor);
        // This fills the text view's plain rectangle; Toasty tints its rounded toast frame
        // instead.
        if (shouldTint) view.setBackgroundColor(tintColor);
        if (withIcon && icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            view.setCompoundDrawablePadding(pad / 2);
        }
        toast.setView(view);
        return toast;
    }
}
