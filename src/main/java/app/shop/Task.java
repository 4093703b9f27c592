package app.shop;

import java.util.concurrent.Executor;

/**
 * The result of an asynchronous operation (the part of Bolts' Task that the app uses):
 * completed with a result, with an error, or cancelled, once.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private boolean cancelled;
    private TResult result;
    private Exception error;

    private Task() {
    }

    public final boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public final boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public final TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public final Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public static <TResult> Task<TResult> forResult(TResult value) {
        CompletionSource<TResult> source = new CompletionSource<TResult>();
        source.trySetResult(value);
        return source.task;
    }

    public static <TResult> Task<TResult> cancelled() {
        CompletionSource<TResult> source = new CompletionSource<TResult>();
        source.trySetCancelled();
        return source.task;
    }

    /**
     * Runs the continuation for the finished task on the executor and completes the source
     * with what it returns, or with the exception it throws.
     */
    public static void runContinuation(CompletionSource completionSource, Continuation continuation, Task task,
            Executor executor) {
        executor.execute(new TaskResultRunnable(continuation, task, completionSource));
    }

    /**
     * Completes its task: each trySet* returns false when the task was already complete.
     */
    public static class CompletionSource<TResult> {
        final Task<TResult> task = new Task<TResult>();

        public final boolean trySetCancelled() {
            synchronized (task.lock) {
                if (task.complete) {
                    return false;
                }
                task.complete = true;
                task.cancelled = true;
                return true;
            }
        }

        public final boolean trySetResult(TResult result) {
            synchronized (task.lock) {
                if (task.complete) {
                    return false;
                }
                task.complete = true;
                task.result = result;
                return true;
            }
        }

        public final boolean trySetError(Exception error) {
            synchronized (task.lock) {
                if (task.complete) {
                    return false;
                }
                task.complete = true;
                task.error = error;
                return true;
            }
        }
    }
}
