package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.AgeVerifyRepository
import app.api.request.GroupPageLoader
import app.api.request.ProfileApi
import app.api.request.ProfileSearchManager
import app.api.request.Result
import app.request.SearchProfilesRequest
import app.tracking.AppUtils
import jp.co.weltalin.android.partnerofficial.entity.ErrorData
import jp.co.weltalin.android.partnerofficial.entity.MyProfile
import jp.co.weltalin.android.partnerofficial.entity.globalnav.search.SearchTabViewState
import jp.co.weltalin.android.partnerofficial.http.response.SearchProfiles
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Holds the search tab's state in a LiveData and keeps each launched load coroutine in jobs, so
 * that refresh() can cancel them.
 */
class SearchTabViewModel : ViewModel() {

    private val myProfileRepository by lazy { ProfileApi() }
    private val searchRepository by lazy { AgeVerifyRepository() }
    private val bannerRepository by lazy { GroupPageLoader() }
    private val recommendRepository by lazy { ProfileSearchManager() }

    private val stateSourceLazy by lazy { MutableLiveData<SearchTabViewState>() }
    /**
     * state is the same MutableLiveData object as stateSourceLazy, so callers can both observe it
     * and set it.
     */
    val state = stateSourceLazy

    /**
     * Each load coroutine adds its Job here and removes it after posting its state; refresh()
     * cancels and clears whatever is still listed.
     */
    val jobs = ArrayList<Job>()

    fun load() {
        // An Idle state is left as is, so calling load() again after a finished load does nothing;
        // refresh() sets Refresh first so that load() runs.
        if (state.value is SearchTabViewState.Idle) {
            return
        }
        // This InPreparation object is set on the main thread at once and is also passed to the
        // reducer as the previous state.
        val state = SearchTabViewState.InPreparation
        stateSourceLazy.value = state
        jobs.add(
            viewModelScope.launch {
                // The profile, age-verification and banner requests start at the same time; the
                // main search waits only on the profile, because the profile's fields become
                // search parameters.
                val willStateLoad = async { myProfileRepository.getProfile() }
                val willVipLoad = async { searchRepository.fetchAgeVerify() }
                val willBannerLoad = async { bannerRepository.getGroupPage(4) }
                val willSearchLoad = async {
                    val myProfile = willStateLoad.await().value
                    SearchProfilesRequest.buildProfileSearchParams(1, 32).run {
                        // Only non-null profile fields are added, as strings; with no profile,
                        // only the paging parameters are sent.
                        myProfile?.let { AppUtils.profileToMap(it).forEach { (k, v) -> if (v != null) put(k, v.toString()) } }
                        recommendRepository.searchProfilesSuspend(this) as Result<out SearchProfiles, out ErrorData> }
                }
                val willRecommendLoad = async {
                    // The recommendation query uses a fresh MyProfile with just rLatestRegist and
                    // rHasPhoto set, so it does not depend on the user's own profile.
                    MyProfile().run {
                        rLatestRegist = true
                        rHasPhoto = true
                        SearchProfilesRequest.buildProfileSearchParams(1, 16).let { params ->
                            AppUtils.profileToMap(this).forEach { (k, v) -> if (v != null) params[k] = v.toString() }
                            recommendRepository.searchProfilesSuspend(params) as Result<*, *> }
                    }
                }
                // Arguments: state, search result, my profile, age verification, new-profile
                // recommendations, top banner, in-feed banner.
                val newState = SearchStateReducer.reduce(
                    state,
                    willSearchLoad.await(),
                    willStateLoad.await().value,
                    willVipLoad.await().value,
                    willRecommendLoad.await().value as SearchProfiles?,
                    willBannerLoad.await().value?.firstOrNull {
                        it.page == "srch" && it.position == "top" },
                    willBannerLoad.await().value?.firstOrNull {
                        it.page == "srch" && it.position == "infeed" })

                // ensureActive throws CancellationException once the job is cancelled, for example
                // by refresh(), so a stale state is never posted.
                val alive = coroutineContext[Job]

                if (alive != null) {
                    if (!alive.isActive) {
                        alive.ensureActive()
                    }
                }
                // postValue queues the update for the main thread.
                stateSourceLazy.postValue(newState)
                jobs.remove(alive)
            }
        )
    }

    /**
     * Loads the page after idle's rows and appends it. The caller sets the state to LoadMore first,
     * so no second load starts while this one runs; refresh() cancels it with the other jobs.
     */
    fun loadMore(idle: SearchTabViewState.Idle) {
        jobs.add(
            viewModelScope.launch {
                // Paging continues from idle.nextStartIndex, and idle's profile supplies the same
                // filters as the first search.
                val params = SearchProfilesRequest.buildProfileSearchParams(idle.nextStartIndex, 32)
                idle.myProfile?.let { AppUtils.profileToMap(it).forEach { (k, v) -> if (v != null) params[k] = v.toString() } }
                val result = recommendRepository.searchProfilesSuspend(params) as Result<out SearchProfiles, out ErrorData>
                // Every field except the search result is carried over from idle.
                val newState = SearchStateReducer.reduce(idle, result, idle.myProfile, idle.ageVerify,
                    idle.newRecommendProfiles, idle.topBannerPosition, idle.infeedBannerPosition)
                val alive = coroutineContext[Job]
                alive?.ensureActive()
                stateSourceLazy.postValue(newState)
                jobs.remove(alive)
            }
        )
    }

    fun refresh() {
        // Pending jobs are cancelled before the state changes, so no earlier load can post over
        // the refresh; setting Refresh also gets past the Idle check in load().
        jobs.forEach { it.cancel() }
        jobs.clear()
        stateSourceLazy.value = SearchTabViewState.Refresh
        load()
    }
}
