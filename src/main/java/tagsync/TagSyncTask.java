package tagsync;

import android.os.AsyncTask;

import app.customlog.service.LogServiceHolder;
import app.task.TaskCallback;
import app.task.TaskException;

import java.util.HashMap;

/**
 * Reads the topics the user is subscribed to off the main thread. The callback gets the map of
 * topic id to subscribed flag, or a null map and the exception.
 */
public final class TagSyncTask extends AsyncTask<Void, Void, HashMap> {
    public final LogServiceHolder session;
    public final TaskCallback callback;
    public TaskException exception;

    public TagSyncTask(LogServiceHolder session, TaskCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final HashMap doInBackground(Void... params) {
        try {
            return session.database.getSubscribedTopics();
        } catch (TaskException e) {
            exception = e;
            return null;
        }
    }

    @Override
    public final void onPostExecute(HashMap topics) {
        callback.onComplete(topics, exception);
    }
}
