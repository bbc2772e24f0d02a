/*
 * Builds a radio button whose context is wrapped in a Material theme overlay, and reads its styled
 * attributes once in the constructor. An explicit tint from the attributes is applied at once;
 * otherwise, if the theme-colors flag is set, onAttachedToWindow applies a tint list derived from
 * the theme's surface, on-surface and activated-control colors. setUseMaterialThemeColors turns
 * that derived tint on or off, and the derived list is built lazily and kept in themeTintList.
 */
package app.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import jp.co.weltalin.android.customlog.R;

// A radio button that can tint itself with the Material theme colors.
public final class ThemedRadioButton extends AppCompatRadioButton
{
    /**
     * Rows are matched in order: enabled and checked, enabled and unchecked, disabled and checked,
     * disabled and unchecked; a negative id means the state must be absent. The colors array in
     * getMaterialThemeColorsTintList pairs with these rows by index.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    /**
     * Derived tint list, built on the first request and then reused.
     */
    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    public ThemedRadioButton(Context context, AttributeSet attrs)
    {
        // The overlay-wrapped context goes to super, so getContext below returns the themed
        // context used for attribute and color lookups.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);

        Context themedContext = getContext();

        // Index 0 of this styled array is read as the button tint, and index 1 as the theme-colors
        // flag, which defaults to false when absent.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, com.google.android.material.R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        if (attributes.hasValue(0))
        {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, 0));
        }

        this.useMaterialThemeColors = attributes.getBoolean(1, false);

        // Recycled only after both reads, since the array must not be used afterward.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList()
    {
        if (themeTintList == null)
        {
            int colControlActDef = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colOnSurfaceDef  = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colSurfaceDef    = MaterialColors.getColor(this, R.attr.colorSurface);

            // Each entry layers a color over the surface color at the given alpha; for example,
            // enabled and unchecked is on-surface at 0.54 over surface, and both disabled rows
            // share on-surface at 0.38.
            int[] rb_colors = new int[]{
                    MaterialColors.layer(colSurfaceDef, colControlActDef, 1.0F),
                    MaterialColors.layer(colSurfaceDef, colOnSurfaceDef, 0.54F),
                    MaterialColors.layer(colSurfaceDef, colOnSurfaceDef, 0.38F),
                    MaterialColors.layer(colSurfaceDef, colOnSurfaceDef, 0.38F)
            };

            themeTintList = new ColorStateList(ENABLED_CHECKED_STATES, rb_colors);
        }

        return themeTintList;
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // The derived tint is filled in only when no tint is set yet, so a tint taken from the
        // attributes in the constructor is kept.
        if (useMaterialThemeColors)
        {
            ColorStateList buttonTintList = CompoundButtonCompat.getButtonTintList(this);

            if (buttonTintList == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    /**
     * Passing false clears the button tint to null and so removes any tint, including one from the
     * attributes; true applies the cached derived list.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors)
    {
        this.useMaterialThemeColors = useMaterialThemeColors;

        ColorStateList colorStateList = null;

        if (useMaterialThemeColors) {
            colorStateList = this.getMaterialThemeColorsTintList();
        }

        CompoundButtonCompat.setButtonTintList(this, colorStateList);
    }
}
