package app.customlog.service;

import android.os.AsyncTask;

import app.task.TaskCallback;
import app.task.TaskException;

/**
 * Unsubscribes the user from topics off the main thread. Parameter: the comma-joined topic ids.
 * The callback gets a null result or the exception.
 */
public final class ClearTask extends AsyncTask<String, Void, TaskException> {
    public final LogServiceHolder session;
    public final TaskCallback callback;

    public ClearTask(LogServiceHolder session, TaskCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final TaskException doInBackground(String... params) {
        try {
            session.database.unsubscribe(params[0]);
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
