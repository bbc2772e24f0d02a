/*
 * Drives a group tab's UI state: each load method publishes Loading, then an Idle result or Error,
 * into a MutableLiveData that observers read. Category and group requests wrap a callback-based
 * execute call in suspendCoroutine, so the caller suspends until a callback resumes it. Each
 * method returns early while its state is Loading. Categories are fetched only until one success
 * is stored, and groups are reused while the stored result is recent. Every state write uses the
 * LiveData value setter, so the methods must run on the main thread.
 */
package app.grouptab

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition
import jp.co.weltalin.android.partnerofficial.http.response.GroupCategories
import jp.co.weltalin.android.partnerofficial.http.response.Groups
import app.api.request.GroupCategoriesCallback
import app.api.request.GroupCategoriesErrorCallback
import app.api.request.RequestDispatcher
import app.api.request.GroupManager
import app.api.request.GroupPageLoader
import app.api.request.GroupsCallback
import app.api.request.GroupsErrorCallback
import app.api.request.Result
import jp.co.weltalin.android.partnerofficial.entity.ErrorData
import app.request.GroupCategoriesRequest
import app.request.GroupsRequest
import app.crypto2.ViewFinder
import kotlin.coroutines.suspendCoroutine

class GroupTabViewModel : ViewModel() {
    /**
     * Reading .value in the initializers below creates each MutableLiveData during construction;
     * only the repositories wait for first use.
     */
    private val groupsRepository = lazy { GroupManager() }
    private val groupsStateLazy = lazy { MutableLiveData<GroupsState>() }
    val groupsState = groupsStateLazy.value
    private val groupsSearchStateLazy = lazy { MutableLiveData<GroupsState>() }
    /**
     * A second groups state that loadGroups can be given instead of groupsState, with its own
     * cache and Loading guard.
     */
    val groupsSearchState = groupsSearchStateLazy.value

    private val groupCategoriesRepository = lazy { RequestDispatcher() }
    private val groupCategoriesStateLazy = lazy { MutableLiveData<GroupCategoriesState>() }
    val groupCategoriesState = groupCategoriesStateLazy.value

    private val bannerRepository = lazy { GroupPageLoader() }
    private val bannerStateLazy = lazy { MutableLiveData<BannerState>() }
    val bannerState = bannerStateLazy.value
    private val pageStateLazy = lazy { MutableLiveData<Any>() }
    val pageState = pageStateLazy.value

    sealed class GroupsState {
        data class Idle(val groups: Groups, val lastTime:Long) : GroupsState()
        object GroupsStateLoading : GroupsState()
        object GroupsStateError : GroupsState()
    }

    sealed class GroupCategoriesState {
        data class Idle(val groupCategories: GroupCategories) : GroupCategoriesState()
        object GroupCategoriesStateLoading : GroupCategoriesState()
        object GroupCategoriesStateError : GroupCategoriesState()
    }

    sealed class BannerState {
        data class Idle(val banner: BannerPosition?) : BannerState()
        object BannerStateLoading : BannerState()
        object BannerStateError : BannerState()
    }

    suspend fun loadBanner() {
        // The check and the Loading write run with no suspension between them, so a call made
        // while a request is in flight returns at once.
        if (bannerState.value is BannerState.BannerStateLoading) {
            return
        }

        bannerState.value = BannerState.BannerStateLoading
        val resultBanner = bannerRepository.value.getGroupPage(3)
        when (resultBanner) {
            is Result.Failure<*, *> -> {
                bannerState.value = BannerState.BannerStateError
            }
            is Result.Success<*, *> -> {
                // The success value is treated as a list and only its first element is kept; an
                // empty list yields Idle(null).
                val position = (resultBanner.value as List<*>).firstOrNull() as BannerPosition?
                bannerState.value = BannerState.Idle(position)
            }
        }
    }

    suspend fun loadGroupCategories() {
        if (groupCategoriesState.value is GroupCategoriesState.GroupCategoriesStateLoading) {
            return
        }

        // Only Idle short-circuits; Error or no value yet falls through to a new request, so a
        // failed load is retried on the next call.
        when (val state  = groupCategoriesState.value) {
            is GroupCategoriesState.Idle -> {
                // Re-emit the loaded categories instead of requesting them again
                groupCategoriesState.value = state
                return
            }
            else -> {}
        }

        groupCategoriesState.value = GroupCategoriesState.GroupCategoriesStateLoading
        // The request's callbacks hold the continuation; this coroutine stays suspended until one
        // of them resumes it with a Result.
        val resultCategory = suspendCoroutine<Result<GroupCategories, ErrorData>> { cont ->
            groupCategoriesRepository.value.execute(
                GroupCategoriesRequest(
                    GroupCategoriesCallback(cont),
                    GroupCategoriesErrorCallback(cont)
                )
            )
        }
        if (resultCategory is Result.Success<GroupCategories, ErrorData>) {
            groupCategoriesState.value = GroupCategoriesState.Idle(resultCategory.value)
        } else {
            groupCategoriesState.value = GroupCategoriesState.GroupCategoriesStateError
        }
    }

    /**
     * The groupsState parameter shadows the property, so the cache and guard apply to whichever
     * LiveData the caller passes.
     */
    suspend fun loadGroups(sortType: GroupsRequest.SortType,
                            groupsState: MutableLiveData<GroupsState>) {
        if (groupsState.value is GroupsState.GroupsStateLoading) {
            return
        }
        when (val state  = groupsState.value) {
            is GroupsState.Idle -> {
                // Loaded groups are reused for 30 minutes
                if (!ViewFinder.hasElapsed(state.lastTime, 1800000)) {
                    // Writing the same state back notifies observers again without a request.
                    groupsState.value = state
                    return
                }
            }
            else -> {}
        }

        groupsState.value = GroupsState.GroupsStateLoading
        // This is taken before the request is sent, so the reuse window counts from the request's
        // start, not its completion.
        val lastTime = System.currentTimeMillis()
        val result = suspendCoroutine<Result<Groups, ErrorData>> { cont ->
            val params = linkedMapOf<String, String?>(
                "type" to sortType.value,
                "start" to 1.toString(),
                "results" to 10.toString()
            )
            // Each sort type adds at most one key after type, start and results, in the order the
            // linked map keeps. For DefaultSortType the map is type, start=1, results=10,
            // category_id=0. Featured and Oldest add their key with a null value, and Popular adds
            // none.
            when (sortType) {
                is GroupsRequest.SortType.DefaultSortType -> {
                    params["category_id"] = 0.toString()
                }
                is GroupsRequest.SortType.FeaturedSortType -> {
                    params["query"] = null
                }
                is GroupsRequest.SortType.TrendingSortType -> {
                    params["group_id"] = 0.toString()
                }
                is GroupsRequest.SortType.PopularSortType -> {}
                is GroupsRequest.SortType.OldestSortType -> {
                    params["ppid"] = null
                }
            }
            groupsRepository.value.execute(
                GroupsRequest(
                    GroupsErrorCallback(cont),
                    GroupsCallback(cont),
                    params
                )
            )
        }
        if (result is Result.Success<Groups, ErrorData>) {
            groupsState.value = GroupsState.Idle(result.value, lastTime)
        } else {
            // Replacing Idle with Error means the next call requests again instead of reusing
            // older data.
            groupsState.value = GroupsState.GroupsStateError
        }
    }
}
