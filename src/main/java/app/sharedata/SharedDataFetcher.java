/*
 * Produces one SharedData value per run and hands it to a SharedDataCallback. When a shared login
 * state is stored, start builds the value from AccountStorage and finishes at once. Otherwise it
 * binds each package's SharedDataService, counts successful binds and posts a timeout, and each
 * connection loads data and, depending on mode, either ends the run or decrements pendingCount.
 * The connections and the timeout share the done flag, so a run ends once. finish writes the
 * result's snonce and cookie back to storage before calling back.
 */
package app.sharedata;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.activity.PartnerUtils;

import java.util.ArrayList;
import java.util.Iterator;

import account.storage.AccountStorage;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sdk.SharedDataService;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;

import logging.ErrorLogger;

/**
 * Reads SharedData from local storage first, and otherwise from SharedDataService in each package
 * from PartnerUtils.getSharedDataPackages. The callback gets the result, or null on failure or after 10 seconds.
 */
public final class SharedDataFetcher {

    /**
     * Successful binds not yet resolved; each start resets it to zero.
     */
    public int pendingCount;
    public boolean done;
    /**
     * Collects the non-empty fields of the replies in mode 2. Each new FetchConnection resets it
     * to a SharedData of four empty strings.
     */
    public SharedData merged;
    /**
     * Only 0 and 2 are handled. With any other value, replies neither end nor resolve the run, so
     * only the timeout ends it, with null.
     */
    public int mode;
    /**
     * The most recent reply, held in one field that every connection writes.
     */
    public SharedData result;
    public Handler handler;
    public Context context;
    public SharedDataCallback callback;
    public ArrayList connections;
    public final AccountStorage storage;
    public final ErrorLogger logger;
    public final String tag;
    /**
     * Delivers null when the run has not already ended.
     */
    public final Runnable timeoutTask;

    /**
     * One connection per bound package. owner and the enclosing instance are the same object,
     * because start passes this.
     */
    public final class FetchConnection implements ServiceConnection {

        public ISharedDataService service;
        public final SharedDataFetcher owner;

        public FetchConnection(SharedDataFetcher sharedDataFetcher) {
            this.owner = sharedDataFetcher;
            // Clears result and resets merged, so building connections in start makes the merge
            // begin empty.
            SharedDataFetcher.this.result = null;
            SharedDataFetcher.this.merged = new SharedData("", "", "", "");
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            boolean completed;
            SharedData sharedData;
            this.service = ISharedDataService.Stub.asInterface(binder);
            try {
                // Loads on the thread that delivers onServiceConnected and stores the reply in the
                // shared result field that the switch below reads.
                SharedDataFetcher.this.result = this.service.loadSharedData();
            } catch (RemoteException e) {
                String str = SharedDataFetcher.this.tag;
            }
            if (SharedDataFetcher.this.result != null) {
                // Mode 0 takes the first result, mode 2 merges results until every field is filled
                switch (mode) {
                    case 0:
                        // Mode 0 ends the run on the first non-null reply even while other
                        // services are still pending. complete ignores this call if the run has
                        // already ended.
                        complete(owner, SharedDataFetcher.this.result);
                        completed = true;
                        break;
                    case 2:
                        // A later non-empty value overwrites an earlier one: replies with token
                        // "a" and then token "b" leave "b" in merged.
                        if (!TextUtils.isEmpty(SharedDataFetcher.this.result.cookie)) {
                            SharedDataFetcher.this.merged.cookie = SharedDataFetcher.this.result.cookie;
                        }
                        if (!TextUtils.isEmpty(SharedDataFetcher.this.result.snonce)) {
                            SharedDataFetcher.this.merged.snonce = SharedDataFetcher.this.result.snonce;
                        }
                        if (!TextUtils.isEmpty(SharedDataFetcher.this.result.token)) {
                            SharedDataFetcher.this.merged.token = SharedDataFetcher.this.result.token;
                        }
                        if (!TextUtils.isEmpty(SharedDataFetcher.this.result.fidoLogList)) {
                            SharedDataFetcher.this.merged.fidoLogList = SharedDataFetcher.this.result.fidoLogList;
                        }
                        // Completes early only once cookie, snonce, token and fidoLogList are all non-empty. Otherwise
                        // this reply counts as one finished connection.
                        if (TextUtils.isEmpty(SharedDataFetcher.this.merged.cookie) || TextUtils.isEmpty(SharedDataFetcher.this.merged.snonce) || TextUtils.isEmpty(SharedDataFetcher.this.merged.token) || TextUtils.isEmpty(SharedDataFetcher.this.merged.fidoLogList)) {
                            completed = false;
                            break;
                        } else {
                            sharedData = SharedDataFetcher.this.merged;
                            complete(owner, sharedData);
                            completed = true;
                            break;
                        }
                    default:
                        completed = false;
                        break;
                }
            } else {
                completed = false;
            }
            // A null reply, an incomplete mode 2 merge or an unhandled mode each count here as one
            // finished connection.
            if (!completed) {
                SharedDataFetcher.this.pendingCount = SharedDataFetcher.this.pendingCount - 1;
                // Only the last outstanding reply decides the final value. complete still checks
                // done, in case the timeout already ended the run.
                if (SharedDataFetcher.this.pendingCount <= 0) {
                    switch (mode) {
                        case 0:
                            sharedData = null;
                            break;
                        case 2:
                            // Mode 2 still delivers a partial merge when snonce is set. For example,
                            // replies {cookie:"x"} and {snonce:"y"} deliver both with token and fidoLogList empty.
                            // Mode 0 delivers null.
                            if (!TextUtils.isEmpty(SharedDataFetcher.this.merged.snonce)) {
                                sharedData = SharedDataFetcher.this.merged;
                            } else {
                                sharedData = null;
                            }
                            break;
                        default:
                            // Unhandled modes return without ending the run, so the timeout later
                            // delivers null.
                            return;
                    }
                    complete(owner, sharedData);
                }
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            // A disconnect neither changes pendingCount nor ends the run.
            this.service = null;
        }
    }

    public SharedDataFetcher(Context context) {
        this.tag = SharedDataFetcher.class.getSimpleName();
        this.timeoutTask = new Runnable() {
            @Override
            public final void run() {
                if (!SharedDataFetcher.this.done) {
                    SharedDataFetcher.this.done = true;
                    String str = SharedDataFetcher.this.tag;
                    SharedDataFetcher.this.finish(null);
                }
            }
        };
        this.context = context;
        this.storage = AccountStorage.getInstance();
        this.logger = new ErrorLogger(context, YJLoginManager.getInstance().b());
    }

    /**
     * Synchronized, so two endings cannot overlap. A repeat call finds context and callback null,
     * skips unbinding and storage, and calls nobody.
     */
    public final synchronized void finish(SharedData sharedData) {
        if (this.context != null) {
            // Null when start ended the run from storage before any bind, so there is nothing to
            // unbind.
            if (this.connections != null) {
                boolean unbindFailed = false;
                Iterator it = this.connections.iterator();
                while (it.hasNext()) {
                    FetchConnection conn = (FetchConnection) it.next();
                    try {
                        this.context.unbindService(conn);
                    } catch (Exception e) {
                        e.getMessage();
                        unbindFailed = true;
                    }
                }
                if (unbindFailed) {
                    this.logger.log("get_shared", "unbind_service_error");
                }
            }
            // Storage is written only when snonce is non-empty, so a non-empty cookie is dropped whenever snonce
            // is empty.
            if (!(sharedData == null || TextUtils.isEmpty(sharedData.snonce))) {
                AccountStorage storage = this.storage;
                Context context = this.context;
                String snonce = sharedData.snonce;
                synchronized (storage) {
                    if (!TextUtils.isEmpty(snonce)) {
                        storage.getGlobalPrefs(context).putRawString("shared_snonce", snonce);
                    }
                }
                // The cookie is saved with saveNonce, the same value start reads back through
                // getNonce, so a delivered cookie becomes the stored nonce.
                if (!TextUtils.isEmpty(sharedData.cookie)) {
                    this.storage.saveNonce(this.context, sharedData.cookie);
                }
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
        }
        if (this.callback != null) {
            // The callback runs while this instance's lock is held, on the thread that ended the
            // run: the Handler's thread for the timeout, the connection's thread for a reply, or
            // the caller of start.
            this.callback.onSharedData(sharedData);
        }
        this.handler = null;
        this.callback = null;
        this.context = null;
    }


    /**
     * Used by connections to end a run. It sets done and calls finish while holding the instance
     * lock, so any call after done is set does nothing.
     */
    public static void complete(SharedDataFetcher sharedDataFetcher, SharedData sharedData) {
        synchronized (sharedDataFetcher) {
            if (!sharedDataFetcher.done) {
                sharedDataFetcher.done = true;
                sharedDataFetcher.finish(sharedData);
            }
        }
    }

    /**
     * Must be called on a thread with a Looper, because of new Handler(). Resets mode, done and
     * pendingCount for the new run. The timeout is posted before the storage check, and finish
     * removes it when the data comes from storage.
     */
    public final void start(SharedDataCallback sharedDataCallback, int mode) {
        SharedData sharedData = null;
        this.callback = sharedDataCallback;
        this.handler = new Handler();
        this.handler.postDelayed(this.timeoutTask, 10000);
        this.mode = mode;
        this.done = false;
        this.pendingCount = 0;
        String sharedLoginState = this.storage.getSharedLoginState(this.context);
        // A non-empty stored login state means no service is bound: the value is built from the
        // stored nonce, shared snonce, that state and the log list, and is delivered before start
        // returns.
        if (!TextUtils.isEmpty(sharedLoginState)) {
            String cookie = this.storage.getNonce(this.context);
            String sharedSnonce = this.storage.getSharedSnonce(this.context);
            // A missing log list becomes an empty string.
            String fidoLogList = this.storage.getFidoLogList(this.context) == null ? "" : storage.getFidoLogList(this.context).toString();
            sharedData = new SharedData(cookie, sharedSnonce, sharedLoginState, fidoLogList);
        }
        if (sharedData != null) {
            finish(sharedData);
            return;
        }
        ArrayList pkg = PartnerUtils.getSharedDataPackages(this.context);
        this.connections = new ArrayList();
        Iterator it = pkg.iterator();
        boolean bindFailed = false;
        while (it.hasNext()) {
            String p = (String) it.next();
            try {
                // Unlike the clearer and the saver, this intent also carries SharedDataService's
                // class name as its action, besides naming the package and class.
                Intent intent = new Intent(SharedDataService.class.getName());
                FetchConnection conn = new FetchConnection(this);
                boolean bound = this.context.bindService(intent.setClassName(p, SharedDataService.class.getName()), conn, 1);
                if (bound) {
                    this.pendingCount = this.pendingCount + 1;
                }
                // Connections whose bind returned false are kept as well, so finish unbinds them
                // too.
                this.connections.add(conn);
            } catch (Exception e) {
                e.getMessage();
                bindFailed = true;
            }
        }
        if (bindFailed) {
            this.logger.log("get_shared", "bind_service_error");
        }
        // When no bind succeeded, for example with an empty package list, null is delivered before
        // start returns.
        if (this.pendingCount == 0) {
            finish(null);
        }
    }
}
