package jp.co.weltalin.android.partnerofficial.http.glide

import a2.f_2
import a2.g_2
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import f2.l_2
import l2.a_2
import w1.b_2

class GlideModule : a_2() {

    override fun a(context: Context, builder: d_2) {
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        val cacheSize = 50L * 1024L * 1024L
        builder.i = f_2(
            context,
            cacheSize
        )

        // 10% of the app's memory class (in bytes) for the memory cache
        val memoryClass =
            ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass * 1024 * 1024L).toFloat()
        // For example, a memory class of 256 gives 268,435,456 bytes, so the limit is about
        // 26,843,545 bytes.
        builder.f = g_2((memoryClass * 0.1).toLong())

        val imageOptions = n2.g_2()
        imageOptions.apply {
            u(l_2.f, b_2.PREFER_RGB_565).u(j2.h_2.a, b_2.PREFER_RGB_565)
            s(com.bumptech.glide.h_2.NORMAL)
            w(false)
            q(Int.MIN_VALUE, Int.MIN_VALUE)
        }
        builder.m = e_2(imageOptions)
    }
}
