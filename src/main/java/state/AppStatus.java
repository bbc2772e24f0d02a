package state;

import androidx.lifecycle.MutableLiveData;

import status.ApiStatusType;

/**
 * App-wide state read from the servers' answers.
 */
public final class AppStatus {

    /** The server status of the last response that carried the version header. */
    public static final MutableLiveData<ApiStatusType> serverStatus = new MutableLiveData<>();

    private AppStatus() {
    }
}
