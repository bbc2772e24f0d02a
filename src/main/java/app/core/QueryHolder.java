package app.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.crypto2.ViewFinder;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfy;
import com.google.android.gms.internal.play_billing.zzfz;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.sqlite.db.SupportSQLiteProgram;
import jp.co.weltalin.android.yas.core.e_2;
import q1.p_2;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The two slots hold different types depending on the constructor. Each method casts them, so
 * calling one on an instance built for another purpose throws a ClassCastException.
 */
public final class QueryHolder implements SupportSQLiteQuery, y2.b_2 {
    public Object payload;
    public Object holder;

    public QueryHolder(Object builder, Object trackerData){
        this.payload = builder;
        this.holder = trackerData;
    }

    public QueryHolder(int indexCode) {
        // Only codes 6 and 10 fill the slots; any other code leaves both null. Code 10 sets up the
        // deque and Random that enqueueEntries needs.
        if (indexCode != 6) {
            if (indexCode != 10) {
                return;
            }
            this.payload = new ArrayDeque();
            this.holder = new Random();
            return;
        }
        this.payload = new AtomicInteger();
        this.holder = new AtomicInteger();
    }

    public QueryHolder(Context ctx, zzfm billing) {
        this.holder = new p_2(ctx);
        this.payload = billing;
    }

    public QueryHolder(PendingRequest requestInfo, ErrorLogger logEntry) {
        this.payload = requestInfo;
        this.holder = logEntry;
    }

    public static QueryHolder bind(View view) {
        TextView textView = (TextView) ViewFinder.findChildViewById(view, 2131297691);
        // The child must exist and the root must be a FrameLayout. Otherwise this throws, with the
        // resource name in the message.
        if (textView == null) {
            String missingId = view.getResources().getResourceName(2131297691);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new QueryHolder((FrameLayout) view, textView);
        }
    }

    /**
     * Synchronized because ArrayDeque and the shared Random are written on every call. The
     * argument must be an ArrayList of Strings. Ids are random longs with no uniqueness check and
     * are returned in input order.
     */
    public final synchronized List enqueueEntries(List items) {
        ArrayList generatedEventIdList = new ArrayList();
        ArrayList items2 = (ArrayList) items;

        int limit = items2.size();
        for (int idx = 0; idx < limit; ++idx) {
            Long timeStamp = System.currentTimeMillis();
            Long eventId = ((Random) this.holder).nextLong();
            e_2 entry = new e_2((String) items2.get(idx), 0, timeStamp);
            entry.a = eventId;
            ((Deque) this.payload).add(entry);
            generatedEventIdList.add(eventId);
        }

        // Empty input returns a new empty list.
        if (generatedEventIdList.size() == 0) {
            return new ArrayList();
        } else {
            return generatedEventIdList;
        }
    }

    @Override // SupportSQLiteQuery
    public final String c() {
        // Valid only when payload holds a String.
        return (String) this.payload;
    }

    @Override // SupportSQLiteQuery
    public final void d(SupportSQLiteProgram program) {
        Object[] bindArgs = (Object[]) this.holder;
        // A null argument array binds nothing.
        if(bindArgs != null) {
            int length = bindArgs.length;
            int index = 0;
            while(index < length) {
                Object object = bindArgs[index];
                // Binding positions are 1-based.
                index++;
                if(object == null) {
                    program.X(index);
                }
                else if(object instanceof byte[]) {
                    program.P(((byte[])object), index);
                }
                else {
                    double doubleValue;
                    // Widening keeps the float's exact value: 1.5f binds as 1.5, but 0.1f binds as
                    // 0.10000000149011612.
                    if(object instanceof Float) {
                        doubleValue = ((double)(((float)(((Float)object)))));
                        program.r(index, doubleValue);
                        continue;
                    }
                    if(!(object instanceof Double)) {
                        // Integral types widen to long, and Boolean binds as 1 or 0.
                        long longValue;
                        if(object instanceof Long) {
                            longValue = ((long)(((Long)object)));
                        }
                        else if(object instanceof Integer) {
                            longValue = ((long)(((int)(((Integer)object)))));
                        }
                        else if(object instanceof Short) {
                            longValue = ((long)(((Short)object).shortValue()));
                        }
                        else if(object instanceof Byte) {
                            longValue = ((long)(((Byte)object).byteValue()));
                        }
                        else if(object instanceof String) {
                            program.k(index, ((String)object));
                            continue;
                        }
                        else {
                            if(!(object instanceof Boolean)) {
                                // Types such as Character are rejected; the message reports the
                                // 1-based index.
                                throw new IllegalArgumentException("Cannot bind " + object + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                            }
                            longValue = (((boolean)(((Boolean)object))) ? 1L : 0L);
                        }

                        program.G(index, longValue);
                        continue;
                    }

                    doubleValue = ((double)(((Double)object)));
                    program.r(index, doubleValue);
                }
            }
        }
    }

    public final void logBillingEvent(zzfb event) {
        // Any failure while building or sending is caught and only logged, so logging never throws
        // to the caller. A null config is left out of the record.
        try {
            zzfy builder = zzfz.zzv();
            zzfm config = (zzfm) this.payload;
            if (config != null) {
                builder.zzk(config);
            }
            builder.zzi(event);
            ((p_2) this.holder).a(((zzfz) builder.zzc()));
        }
        catch(Throwable ignored) {
            zzb.zzj("BillingLogger", "Unable to log.");
        }
    }

    public final void logBillingDetails(zzff details) {
        // Same contract as logBillingEvent, but it carries details instead of an event.
        try {
            zzfy builder = zzfz.zzv();
            zzfm config = (zzfm) this.payload;
            if (config != null) {
                builder.zzk(config);
            }
            builder.zzj(details);
            ((p_2) this.holder).a(((zzfz) builder.zzc()));
        }
        catch(Throwable ignored) {
            zzb.zzj("BillingLogger", "Unable to log.");
        }
    }

    @Override // y2.b_2
    public final Object get() {
        // Each call builds a new instance from both providers, with the context read first.
        Context context = (Context) ((s6.a_2) this.payload).get();
        final Object o = ((s6.a_2)(this.holder)).get();
        x2.j_2 created = new x2.j_2(context, (x2.i_2) o);
        return created;
    }
}
