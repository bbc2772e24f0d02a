/*
 * Configures Glide's app-wide defaults when Glide builds itself: a disk cache in the app's
 * internal cache directory, a memory cache sized from the device's memory class, and default
 * request options for image loads.
 */
package jp.co.weltalin.android.partnerofficial.http.glide

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

class GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 50 × 1024 × 1024 = 52,428,800 bytes.
        val cacheSize = 50L * 1024L * 1024L
        builder.setDiskCache(InternalCacheDiskCacheFactory(
            context,
            cacheSize
        ))

        // 10% of the app's memory class (in bytes) for the memory cache
        val memoryClass =
            ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass * 1024 * 1024L).toFloat()
        // memoryClass is reported in megabytes; for example, 256 becomes 268,435,456 bytes, and
        // 10% of that is about 26,843,545 bytes.
        builder.setMemoryCache(LruResourceCache((memoryClass * 0.1).toLong()))

        val imageOptions = RequestOptions()
        imageOptions.apply {
            set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565).set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            priority(Priority.NORMAL)
            skipMemoryCache(false)
            // Int.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so images decode at their source
            // dimensions rather than the target view's size.
            override(Int.MIN_VALUE, Int.MIN_VALUE)
        }
        builder.setDefaultRequestOptions(imageOptions)
    }
}
