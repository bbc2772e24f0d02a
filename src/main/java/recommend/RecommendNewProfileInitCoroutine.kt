/*
 * Builds the first view state of the recommendation screen from five requests started together in
 * the given scope: the user's own profile, age verification, the newest profiles with photos,
 * condition-based suggestions and group-user suggestions. Once all are awaited, the search results
 * become one ordered list of section headers and profile rows: condition first, then group user,
 * then new. Each later section is built by filterNewProfiles from the rows already collected. The
 * state is posted, then click targets are registered on the analytics page and page views are
 * sent.
 */
package recommend

import androidx.activity.PartnerUtils
import app.api.request.AgeVerifyRepository
import app.api.request.ProfileApi
import app.api.request.ProfileSearchManager
import app.api.request.Result
import app.common.ui.ProfileHelper
import app.error.ErrorParser
import app.request.SearchProfilesRequest
import app.tracking.AppUtils
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.entity.AgeVerify
import jp.co.weltalin.android.partnerofficial.entity.EmptyData
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.analytics.NormalPageViewLog
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewMoreData
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListData
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListSection
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileSectionType
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileViewState
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendProfileData
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles
import app.pageview.ClickTarget
import app.pageview.RecommendPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * All five async calls are started before the first await, so the requests run concurrently and
 * the total wait is set by the slowest one rather than by their sum.
 */
internal suspend fun RecommendNewProfileViewModel.initCoroutine(scope: CoroutineScope) {

    val myProfileDeferred: Deferred<Result<*, *>> = scope.async { (profileApi.value as ProfileApi).getProfile() }

    val ageVerifyDeferred: Deferred<Result<*, *>> = scope.async { (ageVerifyRepository.value as AgeVerifyRepository).fetchAgeVerify() }

    // 新着プロフィールを取得
    val searchProfilesDeferred: Deferred<Result<*, *>> = scope.async {
        // A MyProfile object acts here only as a holder for search criteria. profileToMap turns it
        // into key/value pairs, null values are skipped, and the rest are stringified into the
        // base parameters, overwriting any base entry with the same key.
        val request = MyProfile().apply {
            rLatestRegist = true
            rHasPhoto = true
        }
        // The 32 asked for here matches the totalResults > 32 check further down that decides
        // whether a "more" row is shown.
        val parameters = SearchProfilesRequest.buildProfileSearchParams(1, 32)
        AppUtils.profileToMap(request).forEach { (k, v) -> if (v != null) parameters[k] = v.toString() }
        (profileSearchManager.value as ProfileSearchManager).searchProfilesSuspend(parameters) as Result<*, *>
    }

    // 条件に合ったプロフィールを取得
    val suggestRecommendByConditionDeferred: Deferred<Result<*, *>> = scope.async {
        val parameters = SearchProfilesRequest.buildProfileSearchParams(1, 32)
        // This request differs from the group-user request below only in its type value.
        parameters["type"] = "recommend_condition"
        (profileSearchManager.value as ProfileSearchManager).searchProfilesSuspend(parameters) as Result<*, *>
    }

    // グループユーザーのプロフィールを取得
    val suggestRecommendForGroupUserDeferred: Deferred<Result<*, *>> = scope.async {
        val parameters = SearchProfilesRequest.buildProfileSearchParams(1, 32)
        parameters["type"] = "recommend_group_user"
        (profileSearchManager.value as ProfileSearchManager).searchProfilesSuspend(parameters) as Result<*, *>
    }

    // The order of the awaits does not change timing, because every request is already running.
    val myProfile = myProfileDeferred.await()
    val ageVerify = ageVerifyDeferred.await()
    val searchProfiles = searchProfilesDeferred.await()
    val suggestRecommendByCondition = suggestRecommendByConditionDeferred.await()
    val suggestRecommendForGroup = suggestRecommendForGroupUserDeferred.await()

    // The Error state is chosen only when all three search requests fail. A failed profile or
    // age-verification request alone never produces Error, and one successful search is enough to
    // build the list.
    val viewState =
        if (suggestRecommendByCondition is Result.Failure<*, *> &&
            suggestRecommendForGroup is Result.Failure<*, *> &&
            searchProfiles is Result.Failure<*, *>
        ) {
            // エラー
            RecommendNewProfileViewState.Error(PartnerUtils.getStringRes(R.string.err_profile_search_get))
        } else {
            // Each result's value is cast to a nullable type, so a null value leaves that part out
            // instead of stopping the build.
            val profile = myProfile.value as MyProfile?
            val ageVerifyResult = ageVerify.value as AgeVerify?

            val showNewBadge = ProfileHelper.isVisible(profile, ageVerifyResult)
            val dataList = mutableListOf<RecommendNewProfileListData>()

            val conditionProfiles =
                suggestRecommendByCondition.value as SearchProfiles?

            // 条件おすすめのリスト
            if (conditionProfiles != null) {
                // The header row is added only when there are profiles to follow it, so an empty
                // section never gets a title.
                if (conditionProfiles.profiles.isNotEmpty()) {
                    dataList.add(
                        RecommendNewProfileListSection(
                            PartnerUtils.getStringRes(R.string.recommend_match_condition),
                            RecommendNewProfileSectionType.Condition
                        )
                    )
                    dataList.addAll(
                        conditionProfiles.profiles.map {
                            RecommendProfileData(
                                it,
                                showNewBadge,
                                RecommendNewProfileSectionType.Condition
                            )
                        }
                    )
                }
            }

            // グループユーザーのリスト
            val groupProfiles = suggestRecommendForGroup.value as SearchProfiles?
            val filteredProfiles = RecommendNewProfileViewModel.filterNewProfiles(
                dataList.filterIsInstance<RecommendProfileData>(), groupProfiles
            )
            // filteredProfiles comes from filterNewProfiles, given the condition rows collected so
            // far and the group-user results. The group header and rows are added only when that
            // call returns something.
            if (filteredProfiles.isNotEmpty()) {
                dataList.add(
                    RecommendNewProfileListSection(
                        PartnerUtils.getStringRes(R.string.recommend_match_group_user),
                        RecommendNewProfileSectionType.GroupUser
                    )
                )
                dataList.addAll(
                    filteredProfiles.map { item ->
                        RecommendProfileData(
                            item,
                            showNewBadge,
                            RecommendNewProfileSectionType.GroupUser
                        )
                    }
                )
            }

            // 新着のリスト
            val searchProfilesResult = searchProfiles.value as SearchProfiles?
            val newProfiles = RecommendNewProfileViewModel.filterNewProfiles(
                dataList.filterIsInstance<RecommendProfileData>(), searchProfilesResult
            )
            // The new-profile section is computed the same way, but it is given both the condition
            // rows and the group-user rows already in dataList.
            if (newProfiles.isNotEmpty()) {
                dataList.add(
                    RecommendNewProfileListSection(
                        PartnerUtils.getStringRes(R.string.recommend_new),
                        RecommendNewProfileSectionType.New
                    )
                )
                dataList.addAll(
                    newProfiles.map { item ->
                        RecommendProfileData(
                            item,
                            showNewBadge,
                            RecommendNewProfileSectionType.New
                        )
                    }
                )

                // 検索結果が32件を超える場合は「もっと見る」の項目を表示
                if ((searchProfilesResult?.totalResults
                        ?: 0) > 32
                ) {
                    // A null result counts as 0 results. For example, totalResults 40 adds the
                    // "more" row, while 32 does not. This row is appended last, which is what the
                    // check at the end of the click-target block relies on.
                    dataList.add(
                        RecommendNewMoreData(
                            PartnerUtils.getStringRes(R.string.recommend_new_more_link),
                            RecommendNewProfileSectionType.New
                        )
                    )
                }
            }

            // When all searches succeed but no section has rows, a single EmptyData item stands in
            // for the list, so Idle never carries an empty list.
            if (dataList.isEmpty()) {
                dataList.add(EmptyData())
            }

            // Idle keeps the condition and new-profile search results alongside the list. The
            // group-user result is not stored separately.
            RecommendNewProfileViewState.Idle(
                dataList,
                profile,
                ageVerifyResult,
                conditionProfiles,
                searchProfilesResult,
                showNewBadge
            )
        }
    // postValue can be called off the main thread, and observers receive the state later.
    getViewState().postValue(viewState)

    // クリックターゲットの登録
    (getAnalyticsTracker().page as RecommendPage).apply {
        // For the Error state no click targets are registered, but both page views below are still
        // sent.
        val state = viewState as? RecommendNewProfileViewState.Idle ?: return@apply
        val listData = state.currentList.filterIsInstance<RecommendProfileData>()
        // Positions are counted separately for each section and start at 1 through index.inc(), so
        // the first condition row gets "1". Each target carries that row's pid.
        listData.filter { it.sectionType == RecommendNewProfileSectionType.Condition }
            .forEachIndexed { index, item ->
                addTarget(
                    ClickTarget(
                        "condition",
                        "_",
                        "${index.inc()}",
                        hashMapOf<String, String>("pid" to item.profile.pid)
                    )
                )
            }
        listData.filter { it.sectionType == RecommendNewProfileSectionType.GroupUser }
            .forEachIndexed { index, item ->
                addTarget(
                    ClickTarget(
                        "group",
                        "_",
                        "${index.inc()}",
                        hashMapOf<String, String>("pid" to item.profile.pid)
                    )
                )
            }
        listData.filter { it.sectionType == RecommendNewProfileSectionType.New }
            .forEachIndexed { index, item ->
                addTarget(
                    ClickTarget(
                        "new",
                        "_",
                        "${index.inc()}",
                        hashMapOf<String, String>("pid" to item.profile.pid)
                    )
                )
            }
        // The "more" target is registered only when the list ends with RecommendNewMoreData. That
        // can only happen when the new section had rows and more than 32 results.
        if (state.currentList.lastOrNull() is RecommendNewMoreData) {
            addTarget(ClickTarget("new_more", "_", "0"))
        }
    }

    // ページビューの送信
    getAnalyticsTracker().sendView()

    // This page-view log is sent separately from the tracker's sendView call above, under its own
    // fixed page name.
    ErrorParser.sendPageView(NormalPageViewLog("list-recommend-profile"))
}
