/*
 * Switches the signed-in account through YJLoginManager and reports the progress on result as
 * one-shot events. fetchAuit first emits waiting, then success or a need-relogin error when the
 * login callback answers.
 */
package account

import adid.Event
import adid.Resource
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import callback.LoginCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.SwitchAccountError
import jp.co.weltalin.yconnect.sso.SwitchAccountException
import livedata.emitError
import livedata.emitWaiting
import livedata.setEventData

/**
 * アカウント切り替えのViewModel: 切り替えの経過と結果をresultに通知する
 */
class SwitchAccountViewModel(app: Application) : AndroidViewModel(app) {

    val result: MutableLiveData<Event<Resource<Unit>>> = MutableLiveData()

    val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * yidのアカウントを現在のアカウントにする。保存されたトークンがなければ再ログインが必要
     */
    fun fetchAuit(yid: String?) {
        // Emitted before the switch starts, so observers can show progress until the callback
        // answers.
        result.emitWaiting()
        YJLoginManager.switchUser(getApplication(), yid, object : LoginCallback {
            override fun onSuccess() {
                result.setEventData(Unit)
            }

            override fun onFailure() {
                // Every failure is reported as NEED_RELOGIN_ERROR, because the callback passes no
                // detail to tell the causes apart.
                result.emitError(SwitchAccountException(SwitchAccountError.NEED_RELOGIN_ERROR))
            }
        })
    }
}
