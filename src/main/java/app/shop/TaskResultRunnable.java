package app.shop;

final class TaskResultRunnable implements Runnable
{
    private u2ca continuation;
    private u2cb task;
    private u2cb.u2ca completionSource;

    TaskResultRunnable(final u2ca continuation, final u2cb task, final u2cb.u2ca completionSource)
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
            if (!this.completionSource.ˊ(result))
            {
                throw new IllegalStateException("Cannot set the result of a completed task.");
            }
        }
        catch (final Exception ex)
        {
            if (!this.completionSource.ˊ(ex))
			{
				throw new IllegalStateException("Cannot set the error on a completed task.");
			}
        }
    }
}
