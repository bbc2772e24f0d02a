package app.radio;

import a0.b_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;

import com.google.android.material.R$styleable;

import jp.co.weltalin.android.customlog.R;

import w3.n_2;

import z3.c_2;

// A radio button that can tint itself with the Material theme colors.
public final class ThemedRadioButton extends t_2
{
    /**
     * Row order must match rb_colors, because each row's color is used for its state set. The
     * first matching row wins, so enabled rows come before disabled ones.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    public ThemedRadioButton(Context context, AttributeSet attrs)
    {
        super(g4.a_2.a(context, attrs, R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);

        Context themedContext = getContext();

        TypedArray attributes = n_2.d(themedContext, attrs, R$styleable.t, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // Attribute 0 is applied only when the layout or style sets it, so otherwise the inherited
        // tint stays.
        if (attributes.hasValue(0))
        {
            m0.c_2.c(this, c_2.a(themedContext, attributes, 0));
        }

        // Defaults to false, so theme colors apply only when requested.
        this.useMaterialThemeColors = attributes.getBoolean(1, false);

        // Recycle only after the last read, because reading a recycled TypedArray throws.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList()
    {
        // Built once and cached. Later theme changes are not picked up until this field is
        // cleared.
        if (themeTintList == null)
        {
            int colControlActDef = b_2.F(this, R.attr.colorControlActivated);
            int colOnSurfaceDef  = b_2.F(this, R.attr.colorOnSurface);
            int colSurfaceDef    = b_2.F(this, R.attr.colorSurface);

            // Factors 1.0, 0.54, 0.38 and 0.38 pair with the rows of ENABLED_CHECKED_STATES:
            // enabled+checked, enabled+unchecked, then the two disabled rows.
            int[] rb_colors = new int[]{
                    b_2.R(1.0F,  colSurfaceDef, colControlActDef),
                    b_2.R(0.54F, colSurfaceDef, colOnSurfaceDef),
                    b_2.R(0.38F, colSurfaceDef, colOnSurfaceDef),
                    b_2.R(0.38F, colSurfaceDef, colOnSurfaceDef)
            };

            themeTintList = new ColorStateList(ENABLED_CHECKED_STATES, rb_colors);
        }

        return themeTintList;
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (useMaterialThemeColors)
        {
            // Theme colors are applied only when no tint list is present, so an existing tint is
            // kept on reattach.
            ColorStateList buttonTintList = m0.c_2.a(this);

            if (buttonTintList == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors)
    {
        this.useMaterialThemeColors = useMaterialThemeColors;

        // Stays null when disabled, so the tint is cleared rather than left at theme colors.
        ColorStateList colorStateList = null;

        if (useMaterialThemeColors) {
            colorStateList = this.getMaterialThemeColorsTintList();
        }

        m0.c_2.c(this, colorStateList);
    }
}
