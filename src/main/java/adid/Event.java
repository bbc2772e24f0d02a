package adid;

// Wraps a resource so that it is delivered to an observer at most once.
public final class Event<T> {
    public final T content;
    /**
     * Set once the content has been delivered and never cleared.
     */
    public boolean handled;

    public Event(Resource resource) {
        this.content = (T) resource;
    }
}
