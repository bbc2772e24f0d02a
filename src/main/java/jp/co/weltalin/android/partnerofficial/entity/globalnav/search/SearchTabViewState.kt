/*
 * Models the search tab's states, each giving the ProfileSearchData list to show and a flag for
 * whether that list needs updating. Idle holds the full loaded result. LoadMore and Applying wrap
 * an Idle and keep its list with the flag false. Refresh, InPreparation and Error supply a fresh
 * list, either empty or a single progress item, with the flag true.
 */
package jp.co.weltalin.android.partnerofficial.entity.globalnav.search

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition
import jp.co.weltalin.android.partnerofficial.entity.ErrorData
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData
import jp.co.weltalin.android.partnerofficial.entity.ProgressData
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles

sealed class SearchTabViewState(
    open val list: List<ProfileSearchData>,
    open val isNeedListUpdate: Boolean,
) {

    /**
     * Plain class with hand-written members, so each of its thirteen properties must appear in
     * equals, hashCode and toString and be passed along by copyWithList, or states that differ
     * only in that property will compare equal.
     */
    class Idle(
        val myProfile: MyProfile?,
        val ageVerify: AgeVerify?,
        val topBannerPosition: BannerPosition?,
        val infeedBannerPosition: BannerPosition?,
        val newRecommendProfiles: SearchProfiles?,
        val searchProfiles: SearchProfiles,
        override val list: List<ProfileSearchData>,
        val hasCondition: Boolean,
        val isShowNice: Boolean,
        val totalProfileCountText: String,
        val nextStartIndex: Int,
        val isLasted: Boolean,
        override val isNeedListUpdate: Boolean
    ) : SearchTabViewState(list, isNeedListUpdate) {

        /**
         * Equal only to another Idle whose properties are all equal; list compares element by
         * element, so two Idle holding separate but equal lists match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Idle) return false

            if (myProfile != other.myProfile) return false
            if (ageVerify != other.ageVerify) return false
            if (topBannerPosition != other.topBannerPosition) return false
            if (infeedBannerPosition != other.infeedBannerPosition) return false
            if (newRecommendProfiles != other.newRecommendProfiles) return false
            if (searchProfiles != other.searchProfiles) return false
            if (list != other.list) return false
            if (hasCondition != other.hasCondition) return false
            if (isShowNice != other.isShowNice) return false
            if (totalProfileCountText != other.totalProfileCountText) return false
            if (nextStartIndex != other.nextStartIndex) return false
            if (isLasted != other.isLasted) return false
            if (isNeedListUpdate != other.isNeedListUpdate) return false

            return true
        }

        /**
         * A 31-multiplier fold over the same properties equals uses, with null as 0 and booleans
         * as 1 or 0, so equal states hash alike; Int overflow wraps. Example: flipping only
         * isLasted changes the result by 31, since just one more step multiplies it.
         */
        override fun hashCode(): Int {
            var result = myProfile?.hashCode() ?: 0
            result = 31 * result + (ageVerify?.hashCode() ?: 0)
            result = 31 * result + (topBannerPosition?.hashCode() ?: 0)
            result = 31 * result + (infeedBannerPosition?.hashCode() ?: 0)
            result = 31 * result + (newRecommendProfiles?.hashCode() ?: 0)
            result = 31 * result + searchProfiles.hashCode()
            result = 31 * result + list.hashCode()
            result = 31 * result + (if (hasCondition) 1 else 0)
            result = 31 * result + (if (isShowNice) 1 else 0)
            result = 31 * result + totalProfileCountText.hashCode()
            result = 31 * result + nextStartIndex.hashCode()
            result = 31 * result + (if (isLasted) 1 else 0)
            result = 31 * result + (if (isNeedListUpdate) 1 else 0)
            return result
        }

        /**
         * Mirrors data-class formatting, listing every property in constructor order.
         */
        override fun toString(): String {
            return "Idle(myProfile=" + myProfile + ", ageVerify=" + ageVerify + ", topBannerPosition=" +
                topBannerPosition + ", infeedBannerPosition=" + infeedBannerPosition + ", newRecommendProfiles=" +
                newRecommendProfiles + ", searchProfiles=" + searchProfiles + ", list=" + list + ", hasCondition=" +
                hasCondition + ", isShowNice=" + isShowNice + ", totalProfileCountText=" + totalProfileCountText +
                ", nextStartIndex=" + nextStartIndex + ", isLasted=" + isLasted + ", isNeedListUpdate=" +
                isNeedListUpdate + ")"
        }

        companion object {
            // Copies the state, replacing only the list and the update flag.
            @JvmStatic
            fun copyWithList(idle: Idle, list: ArrayList<ProfileSearchData>, isNeedListUpdate: Boolean): Idle {
                // The other eleven properties are passed as the same references, and
                // nextStartIndex and isLasted are not recomputed for the new list.
                return Idle(
                    idle.myProfile,
                    idle.ageVerify,
                    idle.topBannerPosition,
                    idle.infeedBannerPosition,
                    idle.newRecommendProfiles,
                    idle.searchProfiles,
                    list,
                    idle.hasCondition,
                    idle.isShowNice,
                    idle.totalProfileCountText,
                    idle.nextStartIndex,
                    idle.isLasted,
                    isNeedListUpdate
                )
            }
        }
    }

    /**
     * Singleton with an empty list and the flag true, so every Refresh is the same instance.
     */
    object Refresh : SearchTabViewState(emptyList(), true)
    /**
     * The one-item ProgressData list is built once when the object initializes, and every use
     * shares it.
     */
    object InPreparation : SearchTabViewState(listOf(ProgressData()), true)
    /**
     * Keeps the previous Idle's list with the flag false; the private prevState still counts in
     * the generated equals.
     */
    data class LoadMore(private val prevState: Idle) :
        SearchTabViewState(prevState.list, false)
    /**
     * Same shape as LoadMore; the two differ only by type.
     */
    data class Applying(private val prevState: Idle) :
        SearchTabViewState(prevState.list, false)

    /**
     * Empty list with the flag true; the error data and the nullable previous state both count in
     * equals.
     */
    data class Error(
        private val errorData: ErrorData,
        private val prevSate: SearchTabViewState?
    ) : SearchTabViewState(emptyList(), true)
}
