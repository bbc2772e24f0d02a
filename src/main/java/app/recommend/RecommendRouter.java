/*
 * Navigation and display callbacks: open a screen by routing key with arguments, show an error
 * message, and hand a new row list to the display.
 */
package app.recommend;

import android.os.Bundle;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListData;

public interface RecommendRouter {

    void openScreen(RoutingManager.Key key, Bundle args);

    void openScreenWithBundle(RoutingManager.Key key, Bundle args);

    void showError(String errorMessage);

    void submitProfiles(List<? extends RecommendNewProfileListData> profileList);
}
