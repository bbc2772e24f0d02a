/*
 * Wraps two untyped fields whose meaning is set by the constructor used and then relied on by
 * whichever methods are called. The integer constructor prepares either a pair of AtomicIntegers
 * (code 6) or a deque with a random generator (code 10), and enqueueEntries needs the second form
 * to queue log entries with random ids. Built from an SQL string and an argument array, the same
 * object serves as an androidx SupportSQLiteQuery: getSql returns the string and bindTo binds each
 * argument by its Java type. bind builds a holder from a view and its required text child.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.crypto2.ViewFinder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.sqlite.db.SupportSQLiteProgram;
import jp.co.weltalin.android.yas.core.BufferLogs;
import jp.co.weltalin.android.yas.core.ErrorReporter;
import jp.co.weltalin.android.yas.core.PendingRequest;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class QueryHolder implements SupportSQLiteQuery {
    /**
     * Each method casts these fields to the types it expects, so using a holder built by a
     * different constructor fails with ClassCastException, or NullPointerException where a null
     * field is dereferenced.
     */
    public Object payload;
    public Object holder;

    public QueryHolder(Object builder, Object trackerData){
        this.payload = builder;
        this.holder = trackerData;
    }

    /**
     * Any code other than 6 or 10 returns early and leaves both fields null.
     */
    public QueryHolder(int indexCode) {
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

    public QueryHolder(PendingRequest requestInfo, ErrorReporter logEntry) {
        this.payload = requestInfo;
        this.holder = logEntry;
    }

    public static QueryHolder bind(View view) {
        // The id is looked up among the view's children; a missing child throws
        // NullPointerException carrying the id's resource name, so a layout without it fails at
        // bind time.
        TextView textView = (TextView) ViewFinder.findChildViewById(view, 2131297691);
        if (textView == null) {
            String missingId = view.getResources().getResourceName(2131297691);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // A FrameLayout and a TextView match the Object, Object constructor, so payload holds
            // the root view and holder the text view.
            return new QueryHolder((FrameLayout) view, textView);
        }
    }

    /**
     * Requires the code-10 form and an ArrayList of Strings. Each string becomes a BufferLogs
     * entry with 0, the current time and a fresh nextLong id, appended at the deque's tail, and
     * the ids return in input order, e.g. two items yield two ids matching the two new tail
     * entries. Being synchronized, concurrent calls on one instance do not interleave their
     * entries.
     */
    public final synchronized List enqueueEntries(List items) {
        ArrayList generatedEventIdList = new ArrayList();
        ArrayList items2 = (ArrayList) items;

        int limit = items2.size();
        for (int idx = 0; idx < limit; ++idx) {
            Long timeStamp = System.currentTimeMillis();
            Long eventId = ((Random) this.holder).nextLong();
            BufferLogs entry = new BufferLogs((String) items2.get(idx), 0, timeStamp);
            entry.id = eventId;
            ((Deque) this.payload).add(entry);
            generatedEventIdList.add(eventId);
        }

        // An empty input returns a new empty list instead of the collecting list.
        if (generatedEventIdList.size() == 0) {
            return new ArrayList();
        } else {
            return generatedEventIdList;
        }
    }

    @Override // SupportSQLiteQuery
    public final String getSql() {
        // Valid only for the Object, Object form with a String payload; a null payload returns
        // null.
        return (String) this.payload;
    }

    @Override // SupportSQLiteQuery
    public final int getArgCount() {
        Object[] bindArgs = (Object[]) this.holder;
        // A null argument array counts as zero arguments, matching bindTo, which then binds
        // nothing.
        return bindArgs == null ? 0 : bindArgs.length;
    }

    @Override // SupportSQLiteQuery
    public final void bindTo(SupportSQLiteProgram program) {
        Object[] bindArgs = (Object[]) this.holder;
        if(bindArgs != null) {
            int length = bindArgs.length;
            int index = 0;
            while(index < length) {
                Object object = bindArgs[index];
                // Binding positions are 1-based.
                index++;
                if(object == null) {
                    program.bindNull(index);
                }
                else if(object instanceof byte[]) {
                    program.bindBlob(index, ((byte[])object));
                }
                else {
                    double doubleValue;
                    // Float widens to double because the program only offers a double binder; the
                    // continue skips the Double branch further down.
                    if(object instanceof Float) {
                        doubleValue = ((double)(((float)(((Float)object)))));
                        program.bindDouble(index, doubleValue);
                        continue;
                    }
                    if(!(object instanceof Double)) {
                        long longValue;
                        // Long, Integer, Short and Byte all widen to long and share the bindLong
                        // call after this chain.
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
                            program.bindString(index, ((String)object));
                            continue;
                        }
                        else {
                            // Anything else, such as a Character, throws IllegalArgumentException
                            // with its 1-based position, and the arguments before it stay bound.
                            if(!(object instanceof Boolean)) {
                                throw new IllegalArgumentException("Cannot bind " + object + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                            }
                            // Booleans bind as the long 1 or 0.
                            longValue = (((boolean)(((Boolean)object))) ? 1L : 0L);
                        }

                        program.bindLong(index, longValue);
                        continue;
                    }

                    doubleValue = ((double)(((Double)object)));
                    program.bindDouble(index, doubleValue);
                }
            }
        }
    }
}
