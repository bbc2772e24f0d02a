/*
 * Base for photo-picking fragments that carry a caller-supplied id and report outcomes to a
 * PhotoSelectHelper.PhotoSelectCallback. onAttach finds the callback, preferring a parent fragment
 * over the host activity. onCreate reads the id from saved state or arguments and, on fresh
 * creation only, calls the subclass's start(). onSaveInstanceState writes the id back under "id"
 * so it survives recreation. Subclasses report failures through notifyError and
 * notifyUnknownError, which do nothing while no callback has been found.
 */
package app.photo2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.photo.PhotoSelectHelper;
import jp.co.weltalin.android.partnerofficial.common.RoutingIds;

public abstract class BasePickerFragment extends Fragment
{
    public static final int REQUEST_CODE;
    /**
     * -1 marks that no id has been read; it stays -1 when the fragment has neither arguments nor
     * saved state.
     */
    public int fragmentId;
    public PhotoSelectHelper.PhotoSelectCallback listener;
    
    public BasePickerFragment() {
        this.fragmentId = -1;
    }
    
    /**
     * Reports a failure whose exception has an empty message; every branch of the type check sends
     * the same kind of exception.
     */
    public final void notifyUnknownError() {
        final PhotoSelectHelper.PhotoSelectCallback listener = this.listener;
        if (listener != null) {
            if (this instanceof CameraFragment) {
                listener.onError(new Exception(""));
            }
            else if (this instanceof GalleryFragment) {
                listener.onError(new Exception(""));
            }
            else {
                listener.onError(new Exception(""));
            }
        }
    }
    
    /**
     * Wraps the message in a plain Exception for the callback; the error is dropped when listener
     * is null.
     */
    public final void notifyError(final String message) {
        final Exception ex = new Exception(message);
        final PhotoSelectHelper.PhotoSelectCallback listener = this.listener;
        if (listener != null) {
            if (this instanceof CameraFragment) {
                listener.onError(ex);
            }
            else if (this instanceof GalleryFragment) {
                listener.onError(ex);
            }
            else {
                listener.onError(ex);
            }
        }
    }
    
    public abstract void start();
    
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle;
        // Saved state takes precedence over arguments; with neither, fragmentId keeps the value
        // onCreate set.
        if ((bundle = savedInstanceState) == null) {
            if (this.getArguments() == null) {
                return;
            }
            bundle = this.getArguments();
        }
        this.fragmentId = bundle.getInt("id");
    }
    
    @Override
    public final void onAttach(final Context obj) {
        super.onAttach(obj);
        final Fragment parentFragment = this.getParentFragment();
        Object o = null;
        Label_0052: {
            // A parent fragment implementing the callback wins over the host activity; if neither
            // implements it, listener keeps its previous value (null on first attach).
            if (parentFragment != null && this.getParentFragment() instanceof PhotoSelectHelper.PhotoSelectCallback) {
                o = this.getParentFragment();
            }
            else {
                if (this.getActivity() == null || !(this.getActivity() instanceof PhotoSelectHelper.PhotoSelectCallback)) {
                    break Label_0052;
                }
                o = this.getActivity();
            }
            this.listener = (PhotoSelectHelper.PhotoSelectCallback)o;
        }
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.fragmentId = savedInstanceState.getInt("id");
        }
        else {
            if (this.getArguments() != null) {
                this.fragmentId = this.getArguments().getInt("id");
            }
            // start() runs only when there is no saved state, so a recreated fragment does not
            // launch the camera or picker a second time.
            this.start();
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        final int fragmentId = this.fragmentId;
        final Bundle bundle2 = new Bundle();
        // Stored under "id", the same key onCreate and onActivityCreated read back.
        bundle2.putInt("id", fragmentId);
        bundle.putAll(bundle2);
    }
    
    static {
        // Drawn once per process from RoutingIds.nextId() and shared by every subclass;
        // CameraFragment.onActivityResult filters results on it.
        REQUEST_CODE = RoutingIds.nextId();
    }
}
