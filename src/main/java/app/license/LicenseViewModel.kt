package app.license

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the open source licence notices that LicenseActivity shows. */
class LicenseViewModel : ViewModel() {

    class State(@JvmField val licenseText: String)

    private val _licenseState = MutableLiveData(State(buildLicenseText()))
    val licenseState: LiveData<State> = _licenseState

    private fun buildLicenseText(): String =
        LIBRARIES.joinToString("\n\n") { (name, license) -> "$name\n$license" }

    companion object {
        private const val APACHE_2 = "Licensed under the Apache License, Version 2.0\nhttps://www.apache.org/licenses/LICENSE-2.0"

        /** The open source libraries the app uses, each with its licence. */
        private val LIBRARIES = listOf(
            "Android Jetpack (AndroidX)" to APACHE_2,
            "Material Components for Android" to APACHE_2,
            "Volley" to APACHE_2,
            "Gson" to APACHE_2,
            "OkHttp" to APACHE_2,
            "RxJava" to APACHE_2,
            "Kotlin Standard Library" to APACHE_2,
            "kotlinx.coroutines" to APACHE_2,
            "Glide" to "BSD, part MIT and Apache 2.0\nhttps://github.com/bumptech/glide/blob/master/LICENSE",
        )
    }
}
