package app.shop;

import android.content.Context;

/**
 * A task that runs with a Context; subclasses override run() or execute().
 */
public abstract class ContextTask implements Runnable {
    protected Context context;

    public ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
    }

    public void execute() {
    }
}
