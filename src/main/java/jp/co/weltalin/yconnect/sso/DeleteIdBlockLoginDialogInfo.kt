/*
 * Holds nullable dialog title, message and button labels, passed as a Serializable extra.
 */
package jp.co.weltalin.yconnect.sso

import java.io.Serializable

data class DeleteIdBlockLoginDialogInfo(
    val title: String?,
    val message: String?,
    val positiveButtonTitle: String?,
    val negativeButtonTitle: String?
) : Serializable
