/*
 * Wraps a profile list as a single ProfileSearchData, so it can be one item in a search list.
 */
package jp.co.weltalin.android.partnerofficial.entity.globalnav.search

import jp.co.weltalin.android.partnerofficial.entity.Profile
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData

data class ProfileSearchNewRecommendData(val profiles: List<Profile>) : ProfileSearchData
