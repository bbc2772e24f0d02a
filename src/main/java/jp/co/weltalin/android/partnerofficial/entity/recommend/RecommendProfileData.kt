/*
 * A profile row in the recommend list, tagged with a section type and an isShowNew flag.
 */
package jp.co.weltalin.android.partnerofficial.entity.recommend

import jp.co.weltalin.android.partnerofficial.entity.Profile

data class RecommendProfileData(
    val profile: Profile,
    val isShowNew: Boolean,
    val sectionType: RecommendNewProfileSectionType,
) : RecommendNewProfileListData {
    companion object {
        /**
         * Returns data with only profile replaced; isShowNew and sectionType carry over.
         */
        fun copyWithProfile(data: RecommendProfileData, profile: Profile): RecommendProfileData {
            return data.copy(
                profile = profile
            )
        }
    }
}
