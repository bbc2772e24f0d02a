/*
 * Holds a LiveData of an Event-wrapped Resource carrying a nullable String; pendingResult is the
 * writable side, while getResult hands out the same object typed as read-only LiveData.
 */
package auth

import adid.Event
import adid.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * FIDO登録促進画面のViewModel: セッションから取得したサービスURLを通知する
 */
class FidoPromotionViewModel : ViewModel() {

    val pendingResult: MutableLiveData<Event<Resource<String?>>> = MutableLiveData()

    fun getResult(): LiveData<Event<Resource<String?>>> = pendingResult
}
