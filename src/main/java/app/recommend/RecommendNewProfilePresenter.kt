/*
 * Connects the recommendation screen to its view model. It observes the view model's view state
 * and turns list states into adapter submissions and transition states into navigation. On clicks
 * and on returns from the detail screen, it writes new states back. Control therefore loops
 * through the observed state. A click sets PreTransition and then a Transition that keeps the Idle
 * state it came from as prevState. Later, either restorePrevState or the detail screen's result
 * puts a list state back.
 */
package app.recommend

import android.app.Activity
import androidx.activity.PartnerUtils
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.pageview.RecommendPage
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity
import jp.co.weltalin.android.partnerofficial.activity.search.ProfileSearchListActivity
import jp.co.weltalin.android.partnerofficial.common.RoutingManager
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.Profile
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewMoreData
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListData
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileSectionType
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileViewState
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendProfileData
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper
import jp.co.weltalin.android.partnerofficial.views.recommend.RecommendNewProfileActivity
import kotlinx.coroutines.launch
import recommend.initCoroutine
import recommend.RecommendNewProfileViewModel

/**
 * Observing from init passes this out while the object is still being built, which is what this
 * suppression covers.
 */
@Suppress("LeakingThis")
class RecommendNewProfilePresenter(
        owner: RecommendNewProfileActivity,
        viewContract: RecommendNewProfileActivity,
        private val viewModel: RecommendNewProfileViewModel
) : RecommendListener, Observer<RecommendNewProfileViewState> {

  /**
   * The activity is reached only through the RecommendRouter calls: submitProfiles, openScreen,
   * openScreenWithBundle and showError.
   */
  private val viewContract: RecommendRouter = viewContract

  init {
    // Registering at construction means every state set afterwards reaches onChanged while the
    // owner is active.
    viewModel.getViewState().observe(owner, this)
  }

  /**
   * Sets the analytics page from the URL and marks the state InPreparation before launching
   * initCoroutine. viewModelScope cancels that work when the view model is cleared.
   */
  override fun onUrlClick(url: String?) {
    viewModel.getAnalyticsTracker().setPage(RecommendPage(url))

    viewModel.getViewState().value = RecommendNewProfileViewState.InPreparation

    viewModel.viewModelScope.launch { viewModel.initCoroutine(this) }
  }

  override fun onActivityResult(result: ActivityResult) {
    // Any result other than RESULT_OK restores the previous state without reading extras.
    if (result.resultCode != Activity.RESULT_OK) {
      viewModel.restorePrevState()
      return
    }

    val data = result.data
    val bundle = data?.extras
    // Null when the intent, its extras or the "profile_list" entry is absent.
    val updateProfiles =
            if (data != null && bundle != null) {
              bundle.getParcelableArrayList<Profile>("profile_list")
            } else {
              null
            }

    val state = viewModel.getViewState().value
    // The result is applied only while the state is still ProfileDetail; otherwise nothing
    // changes.
    if (state is RecommendNewProfileViewState.Transition.ProfileDetail) {
      // Applying is set first, so active observers see it before the final state.
      viewModel.getViewState().value = RecommendNewProfileViewState.Applying

      viewModel.getViewState().value =
              when {
                updateProfiles.isNullOrEmpty() -> state.prevState
                else ->
                        RecommendNewProfileViewState.Idle.copyWithList(
                                state.prevState,
                                ArrayList(state.prevState.currentList.map {
                                  when (it) {
                                    is RecommendProfileData -> {
                                      updateProfiles
                                              .firstOrNull { profile ->
                                                (it.profile.pid == profile.pid) &&
                                                        (it.profile.blockStatus !=
                                                                profile.blockStatus)
                                              }
                                              ?.let { profile ->
                                                RecommendProfileData.copyWithProfile(it, profile)
                                              }
                                              ?: it
                                    }
                                    else -> it
                                  }
                                })
                        )
              }
    }
  }

  override fun onChanged(value: RecommendNewProfileViewState) {
    when (value) {
      is RecommendNewProfileViewState.ListState -> viewContract.submitProfiles(value.currentList)
      is RecommendNewProfileViewState.Transition.ProfileDetail -> {
        // The state is not restored here; it stays ProfileDetail until onActivityResult handles
        // the return.
        val bundle =
                ProfileDetailPagerActivity.createArgumentsWithList(value.index, value.profileList)
        viewContract.openScreenWithBundle(RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, bundle)
      }
      is RecommendNewProfileViewState.Transition.ProfileSearchList -> {
        // These stay null unless the link type is one of the two handled below. Any other type
        // yields an empty MyProfile with null strings.
        var name: String? = null
        var index: String? = null
        var emptyView: String? = null
        var profile: MyProfile? = null

        value.linkType?.let { link ->
          profile = MyProfile()

          when (link) {
            ProfileSearchListActivity.ProfileSearchLinkType.LatestRegist -> {
              // profile was assigned just above in this same block, so !! cannot fail here.
              profile!!.rLatestRegist = true
              name = PartnerUtils.getStringRes(2131821680)
              index =
                      PartnerUtils.getFormattedString(
                              2131821573,
                              PartnerUtils.getStringRes(2131821574)
                      )
              emptyView = PartnerUtils.getStringRes(2131821572)
            }
            ProfileSearchListActivity.ProfileSearchLinkType.RSmsAuth -> {
              profile!!.rSmsAuth = true
              name = PartnerUtils.getStringRes(2131821577)
              index =
                      PartnerUtils.getFormattedString(
                              2131821573,
                              PartnerUtils.getStringRes(2131821575)
                      )
              emptyView = PartnerUtils.getStringRes(2131821572)
            }
            else -> {}
          }
        }

        // When linkType is null, no arguments are built and null is passed.
        viewContract.openScreen(
                RoutingManager.Key.PROFILE_SEARCH_LIST,
                value.linkType?.let {
                  ProfileSearchListActivity.createArguments(
                          it,
                          name,
                          profile,
                          index,
                          emptyView
                  )
                }
        )

        // Restoring immediately moves the state out of the transition once the screen has been
        // opened.
        viewModel.restorePrevState()
      }
      is RecommendNewProfileViewState.Error -> {
        // Any carried list is submitted before the error is shown, so the list stays on screen.
        value.currentList?.let { viewContract.submitProfiles(it) }
        viewContract.showError(value.message)
      }
      else -> {}
    }
  }

  override fun onItemClick(data: Any?, position: Int) {
    // Only clicks reported at position 0 are handled; every other position is ignored.
    if (position != 0) return

    // Null data is let through and ends in the else branch below. Non-null data of any other type
    // is dropped.
    if ((data != null) && (data !is RecommendNewProfileListData)) return

    // Clicks act only in Idle. Any other state, or a null value, ends the call here.
    val state = viewModel.getViewState().value as? RecommendNewProfileViewState.Idle ?: return

    // Every branch below replaces PreTransition; the else branch just puts the same Idle state
    // back.
    viewModel.getViewState().value = RecommendNewProfileViewState.PreTransition

    when (data) {
      is RecommendProfileData -> {
        val currentSectionProfileList =
                state.currentList
                        .filterIsInstance<RecommendProfileData>()
                        .filter { it.sectionType == data.sectionType }
                        .map { it.profile }

        // This is the clicked profile's 1-based place in its section, as a string. It is null when
        // the tracker has no page or the pid is not found. Example: section pids [7, 3, 9] with
        // pid 9 clicked gives index 2, so "3".
        val positionIndex =
                when {
                  viewModel.getAnalyticsTracker().page == null -> null
                  currentSectionProfileList.indexOfFirst { it.pid == data.profile.pid } != -1 -> {
                    currentSectionProfileList.indexOfFirst { it.pid == data.profile.pid } + 1
                  }
                  else -> null
                }?.let { i -> i.toString() }

        positionIndex?.let {
          viewModel.getAnalyticsTracker().trackEvent(
                  when (data.sectionType) {
                    RecommendNewProfileSectionType.New -> "new"
                    RecommendNewProfileSectionType.Condition -> "condition"
                    RecommendNewProfileSectionType.GroupUser -> "group"
                  },
                  "_",
                  it
          )
        }

        val profileList =
                state.currentList
                        .filterIsInstance<RecommendProfileData>()
                        .filter { it.sectionType == data.sectionType }
                        .map { it.profile }

        val detailProfileList =
                when {
                  // Above 12 profiles, collectNearbyProfiles gets the clicked profile's index,
                  // matched by equality rather than pid, and picks part of the section. At 12 or
                  // fewer, the whole section is used.
                  profileList.size > 12 ->
                          profileList.indexOfFirst { it == data.profile }.let {
                            ProfileViewHelper.collectNearbyProfiles(it, ArrayList<ProfileSearchData>(profileList))
                          }
                  else -> profileList
                }

        // The index is looked up again in the possibly trimmed list so the pager opens on the
        // clicked profile.
        val currentPosition = detailProfileList.indexOfFirst { it == data.profile }

        viewModel.getViewState().value =
                RecommendNewProfileViewState.Transition.ProfileDetail(
                        prevState = state,
                        index = currentPosition,
                        profileList = detailProfileList
                )
      }
      is RecommendNewMoreData -> {
        // The more row always reports "0" as its position value.
        viewModel.getAnalyticsTracker().trackEvent("new_more", "_", "0")

        viewModel.getViewState().value =
                RecommendNewProfileViewState.Transition.ProfileSearchList(prevState = state)
      }
      else -> viewModel.getViewState().value = state
    }
  }
}
