/*
 * Load callback that hides the target view when an image fails to load. On success it puts the
 * drawable into the ImageView and makes it visible. The like list uses it for post thumbnails.
 */
package app.messages;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.image.LoadCallback;

public final class DrawableLoadListener implements LoadCallback<Drawable> {
  @Override
  public final void onLoadFailed(@Nullable View view) {
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onResourceReady(@Nullable ImageView imageView, @Nullable String url, @Nullable Drawable resource) {
    if (imageView instanceof ImageView) {
      imageView.setImageDrawable(resource);
      imageView.setVisibility(View.VISIBLE);
    }
  }
}
