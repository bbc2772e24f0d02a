package app.api.request;

public final class LoadingRequest extends RequestDispatcher {
    /**
     * Cleared when a best match request finishes, on success or failure.
     */
    public boolean loading;

	public LoadingRequest() {
	}

	public LoadingRequest(int i) {
		super(0);
	}
}
