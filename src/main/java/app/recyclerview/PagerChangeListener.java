/*
 * Page change listener whose ViewPager callbacks are all inherited no-ops.
 */
package app.recyclerview;

import androidx.viewpager.widget.ViewPager;

public final class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
