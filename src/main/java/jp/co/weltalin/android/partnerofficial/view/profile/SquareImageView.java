/*
 * Forces an ImageView to be square: the normal measure pass runs first, then both sides take one
 * measured side, chosen once when the view is built.
 */
package jp.co.weltalin.android.partnerofficial.view.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.co.weltalin.android.partnerofficial.R;

/**
 * 幅と高さを同じサイズにするImageView
 */
public class SquareImageView extends ImageView {

    public final boolean useWidth;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
            // Index 0 is the first entry of the SquareImageView styleable. A missing attribute or
            // null attrs gives false, so height is used.
            useWidth = styledAttrs.getBoolean(0, false);
            styledAttrs.recycle();
        } else {
            useWidth = false;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured size of 300 wide by 200 high gives 200 by 200 when useWidth is
        // false, and 300 by 300 when it is true.
        int size = useWidth ? getMeasuredWidth() : getMeasuredHeight();
        setMeasuredDimension(size, size);
    }

}
