package jp.co.weltalin.android.partnerofficial.money;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Field;
import java.util.Map;

import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.customlogpv.YJPvLibrary;

/**
 * The test classes of one run share a Robolectric sandbox, so statics the app fills once a process outlive the
 * test that filled them, while each test has a new Application, new preferences and new stand-ins. These make the
 * app fill them again, as a new process would.
 */
final class StaleCaches {
    private StaleCaches() {
    }

    /** The analytics SDK and its cookie library start once a process. */
    static void forgetAnalyticsStart() throws ReflectiveOperationException {
        CustomLogPrivate.getInstance().started = false;
        set(YJPvLibrary.class, "mInstance", null);
    }

    /** JobIntentService keeps the JobScheduler of the first Application it queued work with. */
    static void forgetJobQueues() throws ReflectiveOperationException {
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
