package app.core.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import jp.co.weltalin.android.partnerofficial.activity.LoadingNavigatorActivity;

import io.reactivex.functions.Action;
import app.api.request.ListenerErrorForwarder;
import app.api.request.ProfileOrStartupCallback;
import app.api.request.ProfileRequester;
import async.AsyncResult;
import deferred.DeferredValue;
import deferred.ValueProvider;
import eventstore.EventStore;
import eventstore.SimpleStoredEvent;
import eventstore.StoreConfig;
import eventstore.StoredEvent;
import function.Mapper;
import messaging.PendingRequests;
import routing.RoutingViewModel;
import runtime.EventContext;
import runtime.EventContextValue;
import runtime.LoggedEvent;
import scheduling.EventUploader;
import io.reactivex.SingleOnSubscribe;
import sqlite.SqlDatabase;
import io.reactivex.SingleEmitter;
import sync.Guard;
import transport.Priority;
import transport.ScheduleCallback;

/**
 * A lambda-driven callback handler that delegates calls to registered callback targets
 * and their configured arguments.
 */
public final class EventLoadCallback implements Mapper, Guard.Section, EventStore.Operation, DeferredValue.Handler, ScheduleCallback, Continuation, SingleOnSubscribe, Action {
    /**
     * mode selects the branch in apply and execute. target and argument are cast to whatever that
     * branch expects.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * mode comes first here, unlike the CallbackDispatcher constructor, which takes payload first.
     */
    public EventLoadCallback(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        ProfileRequester profileRequester = (ProfileRequester) this.target;
        String profileId = (String) this.argument;
        profileRequester.getClass();
        profileRequester.requestProfile(profileId, true, new ProfileOrStartupCallback(emitter, 0), new ListenerErrorForwarder(emitter, 0));
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                StubDatabaseHelper.StubQuery stubQuery = (StubDatabaseHelper.StubQuery) this.target;
                SqlDatabase database = (SqlDatabase) obj;
                stubQuery.getClass();
                database.prepare(null);
                stubQuery.getClass();
                throw null;
            default:
                // Loads up to batchSize events for the context's own priority first, then attaches
                // metadata to every loaded event.
                EventStore eventStore = (EventStore) this.target;
                EventContext eventContext = (EventContext) this.argument;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                StoreConfig config = eventStore.config;
                ArrayList events = eventStore.loadEvents(sQLiteDatabase, eventContext, config.batchSize());
                // Fill the remaining batch room with events of the other priorities.
                for (Priority priority : Priority.values()) {
                    if (priority != eventContext.getPriority()) {
                        int remaining = config.batchSize() - events.size();
                        // The loop stops once the batch is full, so priorities later in enum order
                        // contribute nothing.
                        if (remaining <= 0) {
                            break;
                        }
                        // Backend name and extras are copied from the original context. Only the
                        // priority differs.
                        EventContextValue.Builder builder = EventContext.builder();
                        builder.setBackendName(eventContext.getBackendName());
                        builder.setPriority(priority);
                        builder.extras = eventContext.getExtras();
                        events.addAll(eventStore.loadEvents(sQLiteDatabase, builder.build(), remaining));
                    }
                }
                HashMap hashMap = new HashMap();
                // For events with ids 3, 7 and 9, the selection becomes "event_id IN (3,7,9)".
                StringBuilder selection = new StringBuilder("event_id IN (");
                for (int i = 0; i < events.size(); i++) {
                    selection.append(((StoredEvent) events.get(i)).getId());
                    if (i < events.size() - 1) {
                        selection.append(',');
                    }
                }
                selection.append(')');
                // Mode 6 of CallbackDispatcher fills hashMap with a set of metadata for each event
                // id.
                EventStore.withCursor(sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null), new CallbackDispatcher(hashMap, 6));
                ListIterator listIterator = events.listIterator();
                while (listIterator.hasNext()) {
                    StoredEvent storedEvent = (StoredEvent) listIterator.next();
                    // Events with no metadata rows are kept as loaded. The others are replaced in
                    // place, with the same id and context.
                    if (hashMap.containsKey(storedEvent.getId())) {
                        LoggedEvent.Builder eventBuilder = storedEvent.getEvent().toBuilder();
                        for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) hashMap.get(storedEvent.getId())) {
                            eventBuilder.addMetadata(metadata.name, metadata.value);
                        }
                        listIterator.set(new SimpleStoredEvent(storedEvent.getId(), storedEvent.getContext(), eventBuilder.build()));
                    }
                }
                return events;
        }
    }

    @Override
    public final void handle(ValueProvider provider) {
        DeferredValue.Handler firstHandler = (DeferredValue.Handler) this.target;
        DeferredValue.Handler secondHandler = (DeferredValue.Handler) this.argument;
        // Both handlers get the same provider, first then second. If the first throws, the second
        // never runs.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            // Mode 1 returns the stored batch for the context. Any other mode marks the events in
            // argument as successfully sent.
            case 1:
                EventUploader eventUploader = (EventUploader) this.target;
                EventContext eventContext = (EventContext) this.argument;
                return eventUploader.eventStore.loadBatch(eventContext);
            default:
                EventUploader eventUploader2 = (EventUploader) this.target;
                Iterable iterable = (Iterable) this.argument;
                eventUploader2.eventStore.recordSuccess(iterable);
                return null;
        }
    }

    @Override
    public final void onScheduled(Exception error) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        AsyncResult asyncResult = (AsyncResult) this.argument;
        // A non-null error fails the source. Otherwise the source completes with argument. An
        // already completed source stays unchanged.
        if (error != null) {
            taskCompletionSource.trySetException(error);
        } else {
            taskCompletionSource.trySetResult(asyncResult);
        }
    }

    @Override
    public final void run() {
        RoutingViewModel routingViewModel = (RoutingViewModel) this.target;
        LoadingNavigatorActivity.TransitionDestination transitionDestination = (LoadingNavigatorActivity.TransitionDestination) this.argument;
        routingViewModel.getClass();
        routingViewModel.navigate(transitionDestination, new Bundle());
    }

    @Override
    public final Object then(Task task) {
        PendingRequests pendingRequests = (PendingRequests) this.target;
        String key = (String) this.argument;
        // The key is removed while holding the lock on pendingRequests. The task is returned
        // unchanged, so the chain sees the original success or failure.
        synchronized (pendingRequests) {
            pendingRequests.requests.remove(key);
        }
        return task;
    }
}
