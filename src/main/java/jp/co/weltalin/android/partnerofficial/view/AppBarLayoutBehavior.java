package jp.co.weltalin.android.partnerofficial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    public AppBarLayoutBehavior() {
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not call super, so this override replaces the inherited handling of this call
     * completely.
     */
    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, float velocityX, float velocityY) {
        // Acts only when the target is a RecyclerView and velocityY is negative. Other targets and
        // zero or positive velocities do nothing.
        if (target instanceof RecyclerView && velocityY < 0) {
            RecyclerView recyclerView = (RecyclerView) target;
            View firstChild = recyclerView.getChildAt(0);
            // With no first child the position is NO_POSITION; the result is not used either way.
            recyclerView.getChildAdapterPosition(firstChild);
        }
        // The fling is never consumed here.
        return false;
    }
}
