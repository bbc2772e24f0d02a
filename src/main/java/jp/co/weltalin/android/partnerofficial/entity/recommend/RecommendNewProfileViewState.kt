/*
 * Models the recommend-new-profile screen states as a sealed hierarchy. Idle and InPreparation
 * both extend ListState, so currentList can be read from either. Each Transition subclass holds,
 * in prevState, the Idle it came from. Error keeps its own nullable list outside ListState.
 */
package jp.co.weltalin.android.partnerofficial.entity.recommend

import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.Profile
import jp.co.weltalin.android.partnerofficial.entity.ProgressData
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles

sealed class RecommendNewProfileViewState {
    object Applying : RecommendNewProfileViewState()
    /**
     * Base for states that hold a list; currentList is open so Idle can override it with its own
     * constructor field.
     */
    abstract class ListState(open val currentList: List<RecommendNewProfileListData>) : RecommendNewProfileViewState()
    data class Idle(
        override val currentList: List<RecommendNewProfileListData>,
        val myProfile: MyProfile?,
        val ageVerify: AgeVerify?,
        val conditionProfiles: SearchProfiles?,
        val newProfiles: SearchProfiles?,
        val isShowNice: Boolean,
    ) : ListState(currentList) {
        companion object {
            /**
             * Replaces only currentList; all other Idle fields carry over unchanged.
             */
            fun copyWithList(idle: Idle, list: ArrayList<RecommendNewProfileListData>): Idle {
                return idle.copy(
                    currentList = list
                )
            }
        }
    }
    /**
     * currentList defaults to empty but may be passed as null.
     */
    data class Error(
        val message: String,
        val currentList: List<RecommendNewProfileListData>? = emptyList(),
    ) : RecommendNewProfileViewState()
    object PreTransition : RecommendNewProfileViewState()
    abstract class Transition(open val prevState: Idle) : RecommendNewProfileViewState() {
        data class ProfileDetail(
            override val prevState: Idle,
            val index: Int,
            val profileList: List<Profile>
        ) : Transition(prevState)

        /**
         * linkType falls back to NEW when omitted.
         */
        data class ProfileSearchList(
            override val prevState: Idle,
            val linkType: ProfileSearchListActivity.ProfileSearchLinkType = ProfileSearchListActivity.ProfileSearchLinkType.NEW,
        ) : Transition(prevState)
    }
    /**
     * Its list is a single ProgressData row, created once along with the object.
     */
    object InPreparation : ListState(listOf(ProgressData()))
}
