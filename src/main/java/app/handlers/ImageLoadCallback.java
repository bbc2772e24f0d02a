/*
 * Sizes the crop screen's top and bottom cover views around the crop frame once the photo has
 * loaded, then shows the decide button. Nothing changes unless the drawable is a BitmapDrawable
 * with a non-null bitmap and the view is a ZoomCropImageView.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.PartnerUtils;

import app.image.LoadCallback;
import app.recyclerview.ZoomCropImageView;

import jp.co.weltalin.android.partnerofficial.activity.MainPhotoCropActivity;

/** Fits the crop screen's surrounding areas to the crop frame once the photo is loaded. */
public final class ImageLoadCallback implements LoadCallback<Drawable> {
	public final MainPhotoCropActivity activity;

	public ImageLoadCallback(MainPhotoCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadFailed(View view) {
		// Nothing to do when loading fails.
	}

	@Override
	public final void onResourceReady(ImageView view, String name, Drawable resource) {
		// Other drawable types leave bitmap null. The whole layout step is then skipped, and the
		// decide button stays as it was.
		Bitmap bitmap = null;
		if (resource instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) resource).getBitmap();
		}
		if (bitmap != null && view instanceof ZoomCropImageView) {
			ZoomCropImageView cropImageView = ((ZoomCropImageView) view);
			// The bitmap is set before the crop rect is read, because the rect is taken from the
			// view after it has the bitmap.
			cropImageView.setBitmap(bitmap);
			RectF cropScopeRect = cropImageView.getCropScopeRectF();
			// With a view height of 1200 and a crop rect from 300 to 900, topHeight is 300 and
			// bottomHeight is 1200 − 900 = 300. Fractions are dropped by the int casts.
			int topHeight = (int) cropScopeRect.top;
			int bottomHeight = (view.getHeight() - (int) cropScopeRect.bottom);
			final MainPhotoCropActivity activity = this.activity;

			int dimenRes = (int) PartnerUtils.getDimenRes(2131165893);
			ViewGroup.LayoutParams param = ((FrameLayout) activity.binding.topCover).getLayoutParams();
			// The top cover is shortened by a dimension resource, so it ends that many pixels
			// above the frame's top edge. The bottom cover gets no such offset.
			param.height = (topHeight - dimenRes);
			((FrameLayout) activity.binding.topCover).setLayoutParams(param);
			ViewGroup.LayoutParams param2 = ((FrameLayout) activity.binding.bottomCover).getLayoutParams();
			param2.height = bottomHeight;
			((FrameLayout) activity.binding.bottomCover).setLayoutParams(param2);
			((Button) activity.binding.decideButton).setVisibility(View.VISIBLE);
		}
	}
}
