/*
 * Mutable record of one tracked element. It holds the rendered, active and viewable flags; the
 * start, end and viewable-since times; the accumulated viewable time; ratios; extra event fields;
 * and flags that make the matching report fields null.
 */
package app.analytics.tracker;

import android.graphics.Rect;

import java.util.HashMap;

public final class ViewState {
    public Rect visibleRect;
    public Rect clipRect;
    public boolean rendered = false;
    public boolean active = false;
    public boolean viewable = false;
    public String contentType = "";
    public long inactiveSince = 0;
    public long lastTimestamp = 0;
    public long viewableSince = 0;
    public int viewableTime = 0;
    public int viewableRatio = -1;
    public final HashMap<String, Object> extras = new HashMap<>();
    public int startRate = -1;
    public int endRate = -1;
    public int viewRate = -1;
    public boolean noStartTime = false;
    public boolean noEndTime = false;
    public boolean viewableTimeMissing = false;
    public boolean noViewRate = false;

    /**
     * Closes the view at time j, but only if it is active. Any open viewable span is added to
     * viewableTime: viewableSince 2000, j 2600 and 100 accumulated give 700. j is then stored as
     * lastTimestamp, which reportViewState sends as end_time.
     */
    public void updateViewTime(long j) {
        if (!this.active) {
            return;
        }
        if (this.viewableSince != 0) {
            this.viewableTime = (int) ((j - this.viewableSince) + this.viewableTime);
            this.viewableSince = 0L;
            this.viewable = false;
        }
        this.lastTimestamp = j;
    }
}
