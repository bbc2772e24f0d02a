/*
 * Settles one device-wide ID, the DUID, among apps signed with the same certificate by binding to
 * CustomLogDataShareService in each of them. When nothing is stored locally, startDuidLookup binds
 * a GetDuidConnection to every package and keeps the oldest ID reported; after the last reply a
 * random UUID is used if none was found. The result is then written to every package through
 * SetDuidConnection binds, all unbound after the last write. The counters and connection lists are
 * instance state shared by these callbacks.
 */
package jp.co.weltalin.android.customlog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class DuidManager
{
    public final Context context;

    /**
     * An empty duid means none has been adopted yet; duidTimestamp holds the timestamp of the
     * adopted ID.
     */
    public String duid = "";
    public long duidTimestamp = 0;
    public PrefsHolder duidStore = null;

    /**
     * Shared by all connections, so it refers to whichever service connected most recently.
     */
    public ICustomLogDataShareService shareService = null;
    public ArrayList getDuidConnections;
    public int pendingGetCount = 0;
    public ArrayList setDuidConnections;
    public int pendingSetCount = 0;

    public DuidManager(Context context)
    {
        this.context = context;
        duidStore = new PrefsHolder(context);
    }

    /** DUID取得サービス接続開始 */
    public synchronized void startDuidLookup()
    {
        // A nonzero timestamp marks the lookup as started. The current time recorded next is also
        // the baseline a remote ID must predate to be adopted.
        if (duidTimestamp != 0)
        {
            return;
        }
        duidTimestamp = System.currentTimeMillis();
        String ret = "";
        SharedPreferences prefs = duidStore.prefs;
        if (prefs != null)
        {
            ret = prefs.getString("yssens_duid", "");
        }
        // When a DUID is already in preferences, no services are bound at all.
        if (ret.equals(""))
        {
            bindGetDuidServices();
        }
        else
        {
            "DUID\u4fdd\u6301\u6e08\u307f: ".concat(ret);
            CustomLogUtils.debugTrace();
        }
    }

    /** DUID取得サービス接続 */
    public synchronized void bindGetDuidServices()
    {
        // Only successful binds are counted and each reply decrements the count, so the last reply
        // is the one that finishes the lookup.
        pendingGetCount = 0;
        ArrayList packages = CustomLogUtils.getSameSignaturePackages(context);
        getDuidConnections = new ArrayList();
        for (Iterator it = packages.iterator(); it.hasNext();)
        {
            String pkg = (String)it.next();
            GetDuidConnection conn = new GetDuidConnection();
            conn.owner = this;
            // The package list includes this app's own package, since it comes from the
            // same-signature scan.
            Intent i = new Intent(CustomLogDataShareService.class.getName());
            i.setClassName(pkg, CustomLogDataShareService.class.getName());
            if (context.bindService(i, conn, Context.BIND_AUTO_CREATE))
            {
                getDuidConnections.add(conn);
                pendingGetCount++;
            }
            else
            {
                context.unbindService(conn);
            }
        }
    }

    /** DUID設定サービス接続 */
    public synchronized void bindSetDuidServices(long timestamp, String duid)
    {
        if (!CustomLogUtils.isNotEmpty(duid) || timestamp == 0)
        {
            return;
        }
        pendingSetCount = 0;
        ArrayList packages = CustomLogUtils.getSameSignaturePackages(context);
        setDuidConnections = new ArrayList();
        for (Iterator it = packages.iterator(); it.hasNext();)
        {
            String pkg = (String)it.next();
            SetDuidConnection conned = new SetDuidConnection(duid, timestamp);
            conned.owner = this;
            Intent i = new Intent(CustomLogDataShareService.class.getName());
            i.setClassName(pkg, CustomLogDataShareService.class.getName());
            if (context.bindService(i, conned, Context.BIND_AUTO_CREATE))
            {
                setDuidConnections.add(conned);
                pendingSetCount++;
            }
            else
            {
                context.unbindService(conned);
            }
        }
    }

    public final class GetDuidConnection implements ServiceConnection
    {
        public DuidManager owner = null;

        public final void onServiceConnected(ComponentName className, IBinder service)
        {
            try
            {
                // Decremented before the service call, so a reply that throws still counts toward
                // completion and falls through to the second block.
                pendingGetCount--;
                shareService = ICustomLogDataShareService.Stub.asInterface(service);
                Map bundle = shareService.getDuid();
                String duid = (String)bundle.get("yssens_duid");
                // A missing or non-numeric timestamp string throws here and is handled like any
                // failed reply.
                long timestamp = Long.valueOf((String)bundle.get("yssens_duid_timestamp"));
                boolean cont = false;
                if (CustomLogUtils.isNotEmpty(duid))
                {
                    cont = true;
                    // Only an older ID replaces the current one: with a baseline of 1000 and
                    // replies stamped 800 and then 600, the ID stamped 600 is kept.
                    if (timestamp != 0 && timestamp < duidTimestamp)
                    {
                        CustomLogUtils.debugTrace();
                        DuidManager.this.duid = duid;
                        duidTimestamp = timestamp;
                    }
                }
                if (pendingGetCount > 0 && !cont)
                {
                    return;
                }
            }
            catch (Exception e)
            {
                CustomLogUtils.logException("CustomLogGetDuidConnection.onServiceConnected", e);
            }
            try
            {
                // Only the last outstanding reply passes this check.
                if (pendingGetCount <= 0)
                {
                    if (owner != null)
                    {
                        // DUID指定なしの場合はUUID生成
                        if (DuidManager.this.duid.equals(""))
                        {
                            String id = null;
                            try
                            {
                                id = java.util.UUID.randomUUID().toString();
                            }
                            catch (Exception e)
                            {
                                // If UUID generation fails, the current time in milliseconds
                                // serves as the ID.
                                id = Long.toString(System.currentTimeMillis());
                            }
                            DuidManager.this.duid = id;
                            CustomLogUtils.debugTrace();
                        }
                        owner.unbindGetDuidServices();
                        // The read connections are released before the chosen ID and its timestamp
                        // are written back to every package. A newly generated ID carries the
                        // lookup's start time.
                        owner.bindSetDuidServices(DuidManager.this.duidTimestamp, DuidManager.this.duid);
                    }
                }
            }
            catch (Exception e)
            {
                CustomLogUtils.logException("CustomLogGetDuidConnection.onServiceConnected", e);
            }
        }

        public final void onServiceDisconnected(ComponentName className)
        {
            // Only the shared reference is dropped; the connection stays in its list until it is
            // unbound.
            shareService = null;
        }
    }

    private void unbindGetDuidServices()
    {
        synchronized (this)
        {
            if (getDuidConnections != null)
            {
                Iterator it;
                // The loop body is empty; the update clause unbinds each connection in turn before
                // the list is dropped.
                for (it = getDuidConnections.iterator(); it.hasNext(); context.unbindService((ServiceConnection)it.next()));
                getDuidConnections = null;
            }
        }
    }

    public final class SetDuidConnection implements ServiceConnection
    {
        public final String duid;
        public final long timestamp;
        public DuidManager owner = null;

        public SetDuidConnection(String duid, long timestamp)
        {
            this.duid = duid;
            this.timestamp = timestamp;
        }

        public final void onServiceConnected(ComponentName className, IBinder service)
        {
            try
            {
                shareService = ICustomLogDataShareService.Stub.asInterface(service);
                shareService.setDuid(duid, timestamp);
            }
            catch (Exception e)
            {
                CustomLogUtils.logException("CustomLogSetDuidConnection.onServiceConnected", e);
            }
            try
            {
                // Counted after the write whether or not it threw, so one failing package cannot
                // keep the others bound.
                pendingSetCount--;
                // Once the last bound service has answered, all write connections are
                // unbound.
                if (pendingSetCount <= 0)
                {
                    if (owner != null)
                    {
                        owner.unbindSetDuidServices();
                    }
                }
            }
            catch (Exception e)
            {
                CustomLogUtils.logException("CustomLogSetDuidConnection.onServiceConnected", e);
            }
        }

        public final void onServiceDisconnected(ComponentName className)
        {
            shareService = null;
        }
    }

    private void unbindSetDuidServices()
    {
        synchronized (this)
        {
            if (setDuidConnections != null)
            {
                Iterator it;
                for (it = setDuidConnections.iterator(); it.hasNext(); context.unbindService((ServiceConnection)it.next()));
                setDuidConnections = null;
            }
        }
    }
}
