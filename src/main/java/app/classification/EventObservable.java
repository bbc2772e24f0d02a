package app.classification;

import java.util.Observable;

/**
 * The app-wide event bus: screens observe it and are told of an event by its id (eventId) and an
 * optional argument. Observers run on the thread that sends the event.
 */
public final class EventObservable extends Observable {
    /** Id of the event being delivered. */
    public int eventId;

    public synchronized void notifyEvent(int eventId, Object arg) {
        this.eventId = eventId;
        setChanged();
        notifyObservers(arg);
    }

    public void show(int eventId, Object arg) {
        notifyEvent(eventId, arg);
    }

    public void show(int eventId) {
        notifyEvent(eventId, null);
    }

    public void showMessage(int eventId) {
        notifyEvent(eventId, null);
    }

    public void notifyProgress(int eventId, int progress) {
        notifyEvent(eventId, progress);
    }

    public void post(int eventId, Object arg) {
        notifyEvent(eventId, arg);
    }

    public void setVisibility(int eventId, Object visibility) {
        notifyEvent(eventId, visibility);
    }
}
