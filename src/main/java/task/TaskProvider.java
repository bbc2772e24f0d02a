/*
 * Single-method interface that supplies a Handle for type T through getTask.
 */
package task;

import app.component.Handle;

public interface TaskProvider<T> {
    Handle<T> getTask();
}
