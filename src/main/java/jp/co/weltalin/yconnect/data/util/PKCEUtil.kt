package jp.co.weltalin.yconnect.data.util

internal class PKCEUtil {
    companion object {
        /**
         * The class's simple name, computed on first access.
         */
        private val TAG by lazy { PKCEUtil::class.java.simpleName }

    }
}
