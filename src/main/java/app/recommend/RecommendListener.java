/*
 * Callbacks for an activity result, a tapped item with its position, and a tapped URL.
 */
package app.recommend;

import androidx.activity.result.ActivityResult;

public interface RecommendListener {

    void onActivityResult(ActivityResult result);

    void onItemClick(Object item, int position);

    void onUrlClick(String url);
}
