/*
 * Holds two LiveData streams of one-shot events, one for login status and one for logout status.
 * Each is also exposed through a raw-typed field that refers to the same object.
 */
package app.account.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import adid.Event;
import adid.Resource;

public final class LoginStateViewModel extends AndroidViewModel {

    public final MutableLiveData<Event<Resource<Boolean>>> loginStatus = new MutableLiveData<>();

    public final MutableLiveData loginStatusData = loginStatus;

    public final MutableLiveData<Event<Resource<Boolean>>> logoutStatus = new MutableLiveData<>();

    public final MutableLiveData logoutStatusData = logoutStatus;

    public LoginStateViewModel(Application app) {
        super(app);
    }
}
