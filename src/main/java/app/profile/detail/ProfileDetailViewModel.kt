/*
 * Loads whether a profile is a favorite and toggles that favorite by turning callback-based
 * requests into suspending calls. init launches a coroutine that, only for logged-in users, waits
 * on a relation lookup, maps the outcome to a favorite state and publishes an Idle state. favorite
 * takes that published Idle state, waits on an add or delete request chosen by its current
 * favorite state, and publishes the resulting copy. Every result goes through mutableState, which
 * observers read as viewState, so init must publish an Idle state before favorite is called.
 */
package app.profile.detail

import androidx.activity.PartnerUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.PutRelationErrorCallback
import app.api.request.PutRelationErrorListener
import app.api.request.PutRelationResponseListener
import app.api.request.PutRelationSuccessListener
import app.api.request.RequestDispatcher
import app.api.request.RelationErrorListener
import app.api.request.RelationListener
import app.api.request.Result
import app.classification.ClassificationFormatter
import app.photo.RequestParams
import app.request.DeleteFavoriteRequest
import app.request.GetRelationRequest
import app.request.PutRelationRequest
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.entity.ErrorData
import jp.co.weltalin.android.partnerofficial.entity.Profile
import jp.co.weltalin.android.partnerofficial.entity.PutRelation
import jp.co.weltalin.android.partnerofficial.entity.profile.ProfileDetailViewState
import jp.co.weltalin.android.partnerofficial.http.response.Relation
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

class ProfileDetailViewModel : ViewModel() {
    /**
     * Created lazily on first use, so a logged-out init never builds a dispatcher.
     */
    private val apiClient: RequestDispatcher by lazy { RequestDispatcher() }

    /**
     * Public through JvmField, so Java callers can also write to it; viewState is the same object
     * exposed through the read-only LiveData type.
     */
    @JvmField
    val mutableState = MutableLiveData<ProfileDetailViewState>()
    @JvmField
    val viewState: LiveData<ProfileDetailViewState> = mutableState


    fun init(profile: Profile, isLoggedIn: Boolean) {
        viewModelScope.launch {
            // The favorite state is only fetched for logged-in users
            val favoriteResults = if (isLoggedIn) {
                // The coroutine stays suspended until the continuation handed to the two listeners
                // is resumed with a Result.
                suspendCoroutine<Result<Relation, ErrorData>> {
                    apiClient.execute(
                        GetRelationRequest(
                        RelationErrorListener(it),
                        RelationListener(it),
                        "favorite",
                        RequestParams.create().apply {
                            // The ppids filter is added only when the pid is non-empty according
                            // to PartnerUtils.
                            if (!PartnerUtils.isNullOrEmpty(profile.pid)) {
                                this["ppids"] = profile.pid
                            }
                            if (!PartnerUtils.isNullOrEmpty("9")) {
                                this["opt_prf"] = "9"
                            }
                        }
                    ))
                }
            } else { null }

            // Maps the lookup to a favorite state: no lookup (logged out) gives Hide, a failure
            // gives Error, and a success with no entry for this profile also gives Error.
            val favoriteState = when {
                favoriteResults == null -> ProfileDetailViewState.FavoriteState.Hide
                favoriteResults is Result.Failure<*, *> -> ProfileDetailViewState.FavoriteState.Error
                else -> {
                    // Keeps only the entries whose ppid equals this profile's pid. For example,
                    // with entries for "a" and "b" and a pid of "b", one entry remains, and only
                    // the first match's favStatus is read.
                    val profileResponse = (favoriteResults as Result.Success<Relation, ErrorData>).value.pids.filter { it.ppid == profile.pid }

                    if (profileResponse.isNotEmpty()) {
                        when {
                            ClassificationFormatter.isFavorite(profileResponse[0].favStatus) -> {
                                ProfileDetailViewState.FavoriteState.On
                            }

                            else -> ProfileDetailViewState.FavoriteState.Off
                        }
                    } else ProfileDetailViewState.FavoriteState.Error
                }
            }

            // A fresh load always starts with no toast, so a message from an earlier toggle is not
            // shown again.
            mutableState.value = ProfileDetailViewState.Idle(
                profile = profile,
                favoriteState = favoriteState,
                toastMessage = ProfileDetailViewState.ToastMessage.None
            )
        }
    }

    fun favorite(state: ProfileDetailViewState) {
        viewModelScope.launch {
            // If state is not Idle, this cast throws inside the coroutine and nothing is
            // published.
            val lastState = state as ProfileDetailViewState.Idle
            // Hide and Error send no request and return the same state, which is still posted
            // again below.
            val newState = when (lastState.favoriteState) {
                ProfileDetailViewState.FavoriteState.On -> deleteFavorite(lastState)
                ProfileDetailViewState.FavoriteState.Off -> addFavorite(lastState)
                else -> state
            }

            mutableState.value = newState
        }
    }

    private suspend fun addFavorite(currentState: ProfileDetailViewState.Idle): ProfileDetailViewState.Idle {
        val result = suspendCoroutine<Result<PutRelation, ErrorData>> {
            // The ppid travels in a JSON body, while delete sends it as the ppids request
            // parameter.
            apiClient.execute(PutRelationRequest(
                "favorite",
                JSONObject(RequestParams.create()).apply {
                    put("ppid", currentState.profile.pid)
                },
                PutRelationResponseListener(it),
                PutRelationErrorCallback(it)
            ))
        }

        // On success the state turns On and shows a toast. Any other result keeps the old favorite
        // state and clears the toast, so a failure shows no message.
        val state = when (result) {
            is Result.Success<*, *> -> currentState.copy(
                favoriteState = ProfileDetailViewState.FavoriteState.On,
                toastMessage = ProfileDetailViewState.ToastMessage.Done(
                    PartnerUtils.getStringRes(R.string.toast_add_favorite)
                )
            )
            else -> currentState.copy(
                toastMessage = ProfileDetailViewState.ToastMessage.None
            )
        }

        return state
    }

    private suspend fun deleteFavorite(currentState: ProfileDetailViewState.Idle): ProfileDetailViewState.Idle {
        val result = suspendCoroutine<Result<PutRelation, ErrorData>> {
            apiClient.execute(
                DeleteFavoriteRequest(
                PutRelationErrorListener(it),
                PutRelationSuccessListener(it),
                RequestParams.create().apply {
                    this["ppids"] = currentState.profile.pid
                }
            ))
        }

        // Mirrors addFavorite: success switches the state to Off with its own toast, and failure
        // leaves the favorite state unchanged.
        val state = when (result) {
            is Result.Success<*, *> -> currentState.copy(
                favoriteState = ProfileDetailViewState.FavoriteState.Off,
                toastMessage = ProfileDetailViewState.ToastMessage.Done(
                    PartnerUtils.getStringRes(R.string.toast_delete_favorite)
                )
            )
            else -> currentState.copy(
                toastMessage = ProfileDetailViewState.ToastMessage.None
            )
        }

        return state
    }
}
