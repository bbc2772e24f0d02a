package tagging;

import app.task.LogLevel;
import app.task.TaskCallback;
import app.task.TaskException;

/** Logs the end of a tag set or remove request: an error when it failed, a debug line otherwise. */
public final class SetTagsCallback implements TaskCallback<Void> {
    @Override
    public final void onComplete(Object result, TaskException exception) {
        if (exception != null) {
            LogLevel.reportError();
        } else {
            LogLevel.reportLog();
        }
    }
}
