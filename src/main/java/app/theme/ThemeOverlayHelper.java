package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import jp.co.weltalin.android.customlog.R;

public final class ThemeOverlayHelper {
    public static final int[] themeAttrs = {
            android.R.attr.theme, R.attr.theme
    };
    public static final int[] overlayAttrs = {
            R.attr.materialThemeOverlay
    };

    // Wraps the context in the overlay theme unless it already carries that overlay.
    public static Context wrapWithOverlay(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes
    ) {
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        final int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();

        // Skips wrapping when the context is already a ContextThemeWrapper with this overlay id, so
        // repeated calls do not nest another wrapper for the same overlay.
        final boolean wrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;

        // An id of 0 means no overlay attribute resolved, and the caller's context is returned
        // unchanged.
        if (themeOverlayId != 0 && !wrapped) {
            final ContextThemeWrapper overlayContext = new ContextThemeWrapper(context, themeOverlayId);
            final TypedArray themeAttr = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeRes = themeAttr.getResourceId(0, 0);
            final int resId = themeAttr.getResourceId(1, 0);
            themeAttr.recycle();

            // android:theme at index 0 takes precedence over the app theme attribute at index 1.
            // If both are 0, only the overlay applies.
            themeRes = themeRes != 0 ? themeRes : resId;
            if (themeRes != 0) {
                // With force set to true, the view's own theme overrides values that the overlay
                // already placed on the wrapper.
                overlayContext.getTheme().applyStyle(themeRes, true);
            }
            return overlayContext;
        }

        return context;
    }
}
