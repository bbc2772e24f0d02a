package globalnav.observer;

/**
 * The screen that a {@link GlobalNavStateObserver} drives (the global navigation activity). The
 * observer reaches the screen's members through the activity class itself.
 */
public interface GlobalNavView {
}
