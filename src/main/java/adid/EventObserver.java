/*
 * Observer for Event wrappers that passes each event's content to the handler at most once. The
 * handled flag is set before the handler runs. A later delivery of the same event, for example to
 * a new observer, therefore sees null content and is skipped.
 */
package adid;

import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventObserver<T> implements Observer {
    public final Function1<T, Unit> handler;

    public EventObserver(@NotNull Function1<? super T, Unit> function1) {
        this.handler = (Function1<T, Unit>) function1;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Object content;
        Event event = (Event) obj;
        // Null events and events whose content is null are ignored without calling the handler.
        if (event == null) {
            return;
        }
        if (event.handled) {
            content = null;
        } else {
            event.handled = true;
            content = event.content;
        }
        if (content != null) {
            this.handler.invoke((T) content);
        }
    }
}
