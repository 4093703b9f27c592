/*
 * Runs one continuation against a task and pushes its outcome into a completion source: the value
 * returned becomes the result, and any Exception becomes the error. If the source was already
 * completed, the IllegalStateException thrown after a failed trySetResult is itself caught and
 * passed to trySetError. That call also fails, so the caller sees the "Cannot set the error"
 * exception instead.
 */
package app.shop;

final class TaskResultRunnable implements Runnable
{
    private Continuation continuation;
    private Task task;
    private Task.CompletionSource completionSource;

    TaskResultRunnable(final Continuation continuation, final Task task, final Task.CompletionSource completionSource)
    {
        this.continuation = continuation;
        this.task = task;
        this.completionSource = completionSource;
    }

    @Override
    public final void run()
    {
        try
        {
            Object result = this.continuation.then(this.task);
            if (!this.completionSource.trySetResult(result))
            {
                throw new IllegalStateException("Cannot set the result of a completed task.");
            }
        }
        catch (final Exception ex)
        {
            if (!this.completionSource.trySetError(ex))
			{
				throw new IllegalStateException("Cannot set the error on a completed task.");
			}
        }
    }
}
