/*
 * Lays out children left to right and wraps them onto new lines by rewriting RelativeLayout rules
 * during onMeasure. Each child is measured at its natural size. While it fits the padded width, it
 * is placed RIGHT_OF and ALIGN_TOP the previous child; otherwise it goes BELOW the previous child
 * to start a new line. super.onMeasure then measures with those rules. The rules refer to child
 * ids, which is why addView drops children that have none.
 */
package jp.co.weltalin.android.partnerofficial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;

public class FlowLayout extends RelativeLayout {
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * maximum number of lines to show, -1 for infinite
     */
    public int maxLines;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // Both spacings default to 0, and maxLines defaults to -1, which keeps the line-limit
        // check from ever triggering.
        horizontalSpacing = ta.getLayoutDimension(3, 0);
        verticalSpacing = ta.getLayoutDimension(4, 0);
        maxLines = ta.getInt(2, -1);
        ta.recycle();
    }

    /**
     * Replaces all current children; views without an id are skipped silently by addView.
     */
    public final void setChildViews(ArrayList<View> views) {
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }

        if (views.isEmpty()) return;

        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The rules below anchor children to each other by id, so a child with NO_ID could not be
        // positioned.
        if (child == null || child.getId() == View.NO_ID) return;

        super.addView(child, index, params);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp;
        View pv;

        int cc = this.getChildCount();
        if (cc <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int availW = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int row = 1;
        int col = 1;

        pv = this.getChildAt(0);
        int ww = 0;
        // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size whatever
        // the parent's width.
        pv.measure(ww, ww);

        lp = (LayoutParams) pv.getLayoutParams();
        lp.setMargins(0, 0, this.horizontalSpacing, 0);
        pv.setLayoutParams(lp);

        int pvw = pv.getMeasuredWidth();
        int csw = pvw; // current stack width

        for (int i = 1; i < cc; i++) {
            View v = this.getChildAt(i);
            v.measure(ww, ww);
            int vw = v.getMeasuredWidth();
            lp = (LayoutParams) v.getLayoutParams();
            // The test counts one horizontalSpacing per child already on the line. With availW 300
            // and spacing 10, a line holding two 100-wide children (csw 200, col 2) still fits an
            // 80-wide child, because 200 + 80 + 20 = 300.
            if (availW >= csw + vw + this.horizontalSpacing * col) {
                // to the right
                lp.addRule(BELOW, 0);
                lp.addRule(ALIGN_TOP, pv.getId());
                lp.addRule(RIGHT_OF, pv.getId());
                lp.setMargins(0, 0, this.horizontalSpacing, 0);

                ++col;
            } else {
                // Reaching the line limit removes this child and every later one, so they stay out
                // of the layout until set again.
                if (this.maxLines > 0 && row >= this.maxLines) {
                    // done here
                    super.removeViews(i, this.getChildCount() - i);
                    break;
                }
                // to the next line
                ++row;
                col = 1;
                // csw restarts at 0 and gains vw below, so the new line's width begins with this
                // child.
                csw = 0;

                RelativeLayout.LayoutParams ppLP = (LayoutParams) pv.getLayoutParams();
                // The last child of the finished line loses its right margin, so trailing spacing
                // is not added at the line's end.
                ppLP.setMargins(ppLP.leftMargin, ppLP.topMargin, 0, ppLP.bottomMargin);

                lp.addRule(ALIGN_TOP, 0);
                lp.addRule(RIGHT_OF, 0);
                // The new line starts under the previous child, which is the last child of the
                // line before; having no RIGHT_OF rule puts it at the left edge.
                lp.addRule(BELOW, pv.getId());
                lp.setMargins(0, this.verticalSpacing, this.horizontalSpacing, 0);
            }
            v.setLayoutParams(lp);
            csw += vw;
            pv = v;
        }
        // RelativeLayout's own measure pass applies the rules set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
