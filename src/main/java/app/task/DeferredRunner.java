/*
 * Takes a Task whose execute returns an Object, and submit itself also returns Object.
 */
package app.task;

public interface DeferredRunner {
    Object submit(final Task task);

    interface Task {
        Object execute();
    }
}
