/*
 * Looks up the device advertising ID and its limit-ad-tracking flag through Google Play services
 * and stores them in public fields, which are cleared to null when the call is skipped or throws.
 * The constructor copies the application context from the CustomLogPrivate singleton, so that
 * context must be set first. fetchAdvertisingId blocks and has to be called off the main thread.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingIdFetcher
{
    public Context context;
    public String advertisingId = null;
    public Boolean limitAdTracking = null;

    public AdvertisingIdFetcher()
    {
        context = CustomLogPrivate.getInstance().appContext;
    }

    public final void fetchAdvertisingId()
    {
        try
        {
            // The Play services call blocks and rejects the main thread, so on the main looper it
            // is skipped and both fields are cleared below.
            boolean valid = Looper.myLooper() != Looper.getMainLooper();
            if (valid)
            {
                try
                {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (info != null)
                    {
                        advertisingId = info.getId();
                        limitAdTracking = info.isLimitAdTrackingEnabled();
                        CustomLogUtils.debugTrace();
                    }
                }
                catch (Exception e)
                {
                    valid = false;
                    CustomLogUtils.debugWarn();
                    CustomLogUtils.stackTraceToString(e);
                    CustomLogUtils.debugTrace();
                }
            }
            else
            {
                CustomLogUtils.debugWarn();
            }
            if (!valid)
            {
                advertisingId = null;
                limitAdTracking = null;
            }
        }
        catch (Throwable e)
        {
            CustomLogUtils.debugTrace();
            CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugTrace();
            advertisingId = null;
            limitAdTracking = null;
        }
    }
}
