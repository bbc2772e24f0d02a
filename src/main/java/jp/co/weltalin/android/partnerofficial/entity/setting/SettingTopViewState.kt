/*
 * Models the states a settings top screen can be in: idle, loading, a confirmation carrying a
 * message, and a transition for Yid data deletion.
 */
package jp.co.weltalin.android.partnerofficial.entity.setting

sealed class SettingTopViewState {

    object Idle : SettingTopViewState()

    object Loading : SettingTopViewState()

    sealed class Confirm : SettingTopViewState() {

        // Yidデータ削除の確認
        data class YidDelete(
            val message: String,
        ) : Confirm()
    }

    sealed class Transition : SettingTopViewState() {

        // Yidデータ削除
        object YidDelete : Transition()
    }
}
