/*
 * Error listener for a profile detail request. After the base ErrorCallback has handled the error,
 * and only if isActive() is true, it binds the fragment's pid and appeal message to null.
 */
package app.bestmatch;

import androidx.fragment.app.Fragment;

import app.callback.ErrorCallback;
import com.android.volley.VolleyError;

public final class ProfileLoadCallback extends ErrorCallback {
   public final ProfileDetailFragment fragment;

   public ProfileLoadCallback(final ProfileDetailFragment profileFragment, final Fragment hostFragment) {
      super(hostFragment);
      this.fragment = profileFragment;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      super.onErrorResponse(error);
      if (this.isActive()) {
         ProfileDetailFragment fragment = this.fragment;
         ProfileDetailFragment.bindPid(fragment, null);
         ProfileDetailFragment.bindAppealMessage(fragment, null);
      }

   }
}
