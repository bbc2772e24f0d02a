/*
 * Asks the SharedDataService in each package to clear its shared data by calling clearSharedData
 * once the service connects. start binds the services and counts successful binds in pendingCount,
 * and each connection decrements that count after its call. When the count reaches zero or the
 * timeout fires, whichever comes first, done is set and release runs. release unbinds every
 * connection, cancels the timeout, notifies the ClearCallback and then nulls the context.
 */
package app.sharedata;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.activity.PartnerUtils;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedDataService;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;

import logging.ErrorLogger;

/**
 * Binds SharedDataService in each package from PartnerUtils.getSharedDataPackages and calls b() on each. The run ends when
 * every bound service has answered, or after 10 seconds.
 */
public final class SharedDataClearer {
    /**
     * Bound services that have not yet answered; only binds that return true raise it.
     */
    public int pendingCount = 0;
    /**
     * Set once the run has ended. The timeout and the last connection check it before calling
     * release.
     */
    public boolean done;
    /**
     * Every connection built in start, including those whose bind returned false, so release
     * unbinds all of them.
     */
    public ArrayList connections;
    public Handler handler;
    public Context context;
    public final String tag = SharedDataClearer.class.getSimpleName();
    public ClearCallback callback;
    public final ErrorLogger logger;
    /**
     * Runs on the Handler's thread and ends the run even when some services never connected.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            if (!SharedDataClearer.this.done) {
                SharedDataClearer.this.done = true;
                String str = SharedDataClearer.this.tag;
                SharedDataClearer.this.release();
            }
        }
    };

    /**
     * One connection per package. owner and the enclosing instance are the same object, because
     * start passes this.
     */
    public final class ClearConnection implements ServiceConnection {
        public ISharedDataService service;
        public final SharedDataClearer owner;

        public ClearConnection(SharedDataClearer sharedDataClearer) {
            this.owner = sharedDataClearer;
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            this.service = ISharedDataService.Stub.asInterface(binder);
            try {
                // A RemoteException is swallowed and the reply still counts toward pendingCount,
                // so a failing service does not hold the run open until the timeout.
                this.service.clearSharedData();
            } catch (RemoteException e) {
                String str = SharedDataClearer.this.tag;
            }
            SharedDataClearer.this.pendingCount = SharedDataClearer.this.pendingCount - 1;
            // The last reply ends the run. The done check under the lock stops a second release
            // once the timeout has already ended the run.
            if (SharedDataClearer.this.pendingCount <= 0) {
                SharedDataClearer sharedDataClearer = this.owner;
                synchronized (sharedDataClearer) {
                    if (!sharedDataClearer.done) {
                        sharedDataClearer.done = true;
                        sharedDataClearer.release();
                    }
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            // A disconnect neither changes pendingCount nor ends the run.
            this.service = null;
        }
    }

    public SharedDataClearer(Context context) {
        this.context = context;
        this.logger = new ErrorLogger(context, YJLoginManager.getInstance().b());
    }

    /**
     * Synchronized, so endings from different threads do not interleave their cleanup. A repeat
     * call finds context, handler and callback null and does nothing. While context is set,
     * connections must be non-null, so release must not run before start.
     */
    public final synchronized void release() {
        if (this.context != null) {
            boolean unbindFailed = false;
            Iterator it = this.connections.iterator();
            while (it.hasNext()) {
                ClearConnection cn = (ClearConnection) it.next();
                try {
                    // Any exception from unbinding is caught, so one bad connection does not stop
                    // the others from being unbound. Failures are logged once after the loop.
                    this.context.unbindService(cn);
                } catch (Exception e) {
                    e.getMessage();
                    unbindFailed = true;
                }
            }
            if (unbindFailed) {
                this.logger.log("delete_shared", "unbind_service_error");
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        if (this.callback != null) {
            // The callback runs while this instance's lock is held, on whichever thread ended the
            // run.
            this.callback.onCleared();
        }
        this.handler = null;
        this.callback = null;
        this.context = null;
    }

    /**
     * Must be called on a thread with a Looper, because new Handler() attaches to the calling
     * thread's Looper. The timeout is posted before any bind, so it also covers slow binds.
     */
    public final void start(ClearCallback clearCallback) {
        this.callback = clearCallback;
        this.handler = new Handler();
        this.handler.postDelayed(this.timeoutTask, 10000);
        this.done = false;
        ArrayList pkg = PartnerUtils.getSharedDataPackages(this.context);
        this.connections = new ArrayList();
        Iterator it = pkg.iterator();
        boolean bindFailed = false;
        while (it.hasNext()) {
            String p = (String) it.next();
            try {
                ClearConnection conn = new ClearConnection(this);
                // The intent names both the package p and the SharedDataService class, so only
                // that component is bound.
                boolean bound = this.context.bindService(new Intent().setClassName(p, SharedDataService.class.getName()), conn, 1);
                if (bound) {
                    this.pendingCount = this.pendingCount + 1;
                }
                this.connections.add(conn);
            } catch (Exception e) {
                e.getMessage();
                bindFailed = true;
            }
        }
        if (bindFailed) {
            this.logger.log("delete_shared", "bind_service_error");
        }
        // When no bind succeeded, for example with an empty package list, release runs at once and
        // the callback fires before start returns.
        if (this.pendingCount == 0) {
            release();
        }
    }
}
