/*
 * Hides the photo-request screen's loading layout when run, but only while that screen is resumed;
 * a run arriving after a pause leaves the view untouched.
 */
package app.handlers;

import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;

public final class HidePhotoProgressRunnable implements Runnable {
    public final PhotoRequestedToMeActivity activity;

    public HidePhotoProgressRunnable(PhotoRequestedToMeActivity photoRequestedToMeActivity) {
        this.activity = photoRequestedToMeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PhotoRequestedToMeActivity photoRequestedToMeActivity = this.activity;
        if (photoRequestedToMeActivity.isResumed) {
            // 8 is View.GONE, so the layout also stops taking up space.
            photoRequestedToMeActivity.loadingLayout.setVisibility(8);
        }
    }
}
