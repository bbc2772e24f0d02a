package app.account.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.s_2;

import adid.Event;
import adid.Resource;

public final class LoginStateViewModel extends AndroidViewModel {

    public final s_2<Event<Resource<Boolean>>> loginStatus = new s_2<>();

    /**
     * Each ...Data field is the same object as the field above it, exposed without its type
     * argument.
     */
    public final s_2 loginStatusData = loginStatus;

    public final s_2<Event<Resource<Boolean>>> logoutStatus = new s_2<>();

    public final s_2 logoutStatusData = logoutStatus;

    public LoginStateViewModel(Application app) {
        super(app);
    }
}
