/*
 * Sends one SharedData value to the SharedDataService in each package through saveSharedData,
 * after replacing its cookie and fidoLogList with values from AccountStorage. save schedules the
 * timeout on a Timer, binds each package and counts successful binds, and each connection
 * decrements that count after its call. When the count reaches zero or the timer fires, whichever
 * comes first, done is set and release runs. release unbinds, cancels the Timer, notifies the
 * CompletionListener and nulls the context.
 */
package app.sharedata;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.activity.PartnerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import account.storage.AccountStorage;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sdk.SharedDataService;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;

import logging.ErrorLogger;

/**
 * Pushes SharedData to SharedDataService in each package from PartnerUtils.getSharedDataPackages. The run ends when every bound
 * service has been called, or after 5 seconds.
 */
public final class SharedDataSaver {

    public final String tag;
    /**
     * Set once the run has ended. The timer task and the last connection check it before calling
     * release.
     */
    public boolean done;
    /**
     * Successful binds whose save call has not yet run.
     */
    public int pendingCount;
    public ArrayList connections;
    /**
     * Runs timeoutTask on its own background thread. release cancels it.
     */
    public Timer timer;
    public Context context;
    public CompletionListener callback;
    public final ErrorLogger logger;
    /**
     * Runs on the Timer's thread, so a release by timeout can happen on a different thread from
     * the connection callbacks.
     */
    public final TimerTask timeoutTask;

    /**
     * Every connection holds the same SharedData object passed to save, already updated with the
     * stored cookie and log list.
     */
    public final class SaveConnection implements ServiceConnection {

        public ISharedDataService service;
        public final SharedData data;
        public final SharedDataSaver owner;

        public SaveConnection(SharedData sharedData, SharedDataSaver sharedDataSaver) {
            this.data = sharedData;
            this.owner = sharedDataSaver;
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            this.service = ISharedDataService.Stub.asInterface(binder);
            try {
                // A RemoteException is swallowed and the connection still counts as finished, so a
                // failing service does not delay the end of the run.
                this.service.saveSharedData(this.data);
            } catch (RemoteException e) {
                String str = SharedDataSaver.this.tag;
                e.getMessage();
            }
            SharedDataSaver.this.pendingCount = SharedDataSaver.this.pendingCount - 1;
            if (SharedDataSaver.this.pendingCount <= 0) {
                SharedDataSaver sharedDataSaver = this.owner;
                // The done check under the lock stops a second release once the timer has already
                // ended the run.
                synchronized (sharedDataSaver) {
                    if (!sharedDataSaver.done) {
                        sharedDataSaver.done = true;
                        sharedDataSaver.release();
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

    public SharedDataSaver(Context context) {
        this.tag = SharedDataSaver.class.getSimpleName();
        this.pendingCount = 0;
        this.timeoutTask = new TimerTask() {
            @Override
            public final void run() {
                if (!SharedDataSaver.this.done) {
                    SharedDataSaver.this.done = true;
                    String str = SharedDataSaver.this.tag;
                    SharedDataSaver.this.release();
                }
            }
        };
        this.context = context;
        this.logger = new ErrorLogger(context, YJLoginManager.getInstance().b());
    }

    /**
     * Unbinds every stored connection and logs one unbind_service_error if any unbind threw. A
     * repeat call finds context, timer and callback null and does nothing. While context is set,
     * connections must be non-null, so release must not run before save.
     */
    public final synchronized void release() {
        if (this.context != null) {
            boolean unbindFailed = false;
            Iterator it = this.connections.iterator();
            while (it.hasNext()) {
                SaveConnection conn = (SaveConnection) it.next();
                try {
                    this.context.unbindService(conn);
                } catch (Exception e) {
                    e.getMessage();
                    unbindFailed = true;
                }
            }
            if (unbindFailed) {
                this.logger.log("save_shared", "unbind_service_error");
            }
        }
        if (this.timer != null) {
            // Cancelling the Timer also discards the pending timeoutTask, so it cannot fire after
            // the run has ended.
            this.timer.cancel();
        }
        if (this.callback != null) {
            this.callback.onComplete();
        }
        this.timer = null;
        this.callback = null;
        this.context = null;
    }

    /**
     * Synchronized, so a connection or the timer that ends the run waits until binding has
     * finished. It needs no Looper. A TimerTask can be scheduled only once, so a second save on
     * the same instance throws IllegalStateException at schedule.
     */
    public final synchronized void save(SharedData sharedData, CompletionListener completionListener) {
        this.callback = completionListener;
        this.timer = new Timer();
        this.timer.schedule(this.timeoutTask, 5000);
        this.done = false;
        this.connections = new ArrayList();
        String nonce = AccountStorage.getInstance().getNonce(this.context);
        // The stored nonce and log list replace whatever the caller put in cookie and fidoLogList, and the
        // caller's object keeps these changes.
        sharedData.cookie = nonce;
        // A missing log list becomes an empty string.
        String fidoLogList = AccountStorage.getInstance().getFidoLogList(this.context) == null ? "" : AccountStorage.getInstance().getFidoLogList(this.context).toString();
        sharedData.fidoLogList = fidoLogList;
        ArrayList pkg = PartnerUtils.getSharedDataPackages(this.context);
        boolean bindFailed = false;
        Iterator it = pkg.iterator();
        while (it.hasNext()) {
            String p = (String) it.next();
            try {
                SaveConnection conn = new SaveConnection(sharedData, this);
                boolean bound = this.context.bindService(new Intent().setClassName(p, SharedDataService.class.getName()), conn, 1);
                if (bound) {
                    this.pendingCount = this.pendingCount + 1;
                }
                // Connections whose bind returned false are kept as well, so release unbinds them
                // too.
                this.connections.add(conn);
            } catch (Exception e) {
                e.getMessage();
                bindFailed = true;
            }
        }
        if (bindFailed) {
            this.logger.log("save_shared", "bind_service_error");
        }
        // When no bind succeeded, for example with an empty package list, the run ends at once and
        // onComplete fires before save returns.
        if (this.pendingCount == 0) {
            release();
        }
    }
}
