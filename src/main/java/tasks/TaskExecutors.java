/*
 * A singleton holding one shared DefaultExecutor, created when this class loads.
 */
package tasks;

import app.task.TaskExecutorImpl;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    public final TaskExecutorImpl.DefaultExecutor defaultExecutor = new TaskExecutorImpl.DefaultExecutor();
}
