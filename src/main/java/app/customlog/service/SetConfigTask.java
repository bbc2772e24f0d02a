package app.customlog.service;

import android.os.AsyncTask;

import app.task.TaskCallback;
import app.task.TaskException;

/**
 * Subscribes the user to topics off the main thread. Parameters: the comma-joined topic ids and
 * the subscribe flag as "true" or "false". The callback gets a null result or the exception.
 */
public final class SetConfigTask extends AsyncTask<String, Void, TaskException> {
    public final LogServiceHolder session;
    public final TaskCallback callback;

    public SetConfigTask(LogServiceHolder session, TaskCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final TaskException doInBackground(String... params) {
        try {
            session.database.setSubscription(params[0], Boolean.parseBoolean(params[1]));
            return null;
        } catch (TaskException e) {
            return e;
        }
    }

    @Override
    public final void onPostExecute(TaskException exception) {
        callback.onComplete(null, exception);
    }
}
