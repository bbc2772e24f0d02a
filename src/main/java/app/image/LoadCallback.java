/*
 * Receives results of a load that ImageLoader started with a callback.
 */
package app.image;

import android.view.View;
import android.widget.ImageView;

public interface LoadCallback<T> {
    void onLoadFailed(View view);

    void onResourceReady(ImageView imageView, String str, T obj);
}
