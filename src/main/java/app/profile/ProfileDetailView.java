package app.profile;

/**
 * The screen that shows one profile's detail and is driven by ProfileDetailObserver.
 */
public interface ProfileDetailView {
}
