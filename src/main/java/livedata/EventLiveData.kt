package livedata

import adid.Event
import adid.Resource
import androidx.lifecycle.MutableLiveData

/**
 * Posts a Loading state, delivered once through [adid.EventObserver].
 */
fun <T> MutableLiveData<Event<Resource<T>>>.emitWaiting() {
    postValue(Event(Resource.Loading<T>()))
}

/**
 * Posts an Error state carrying [e].
 */
fun <T> MutableLiveData<Event<Resource<T>>>.emitError(e: Throwable) {
    postValue(Event(Resource.Error<T>(e)))
}

/**
 * Posts a Success state carrying [data].
 */
fun <T> MutableLiveData<Event<Resource<T>>>.setEventData(data: T) {
    postValue(Event(Resource.Success(data)))
}
