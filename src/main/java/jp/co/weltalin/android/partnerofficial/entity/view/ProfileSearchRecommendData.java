/*
 * Class with no members of its own whose only content is that it implements ProfileSearchData.
 */
package jp.co.weltalin.android.partnerofficial.entity.view;

import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;

public class ProfileSearchRecommendData implements ProfileSearchData {
}
