package app.shop;

/**
 * Holds the completion source that a continuation (BeaconInfoParser) completes.
 */
public class CompleteTask {
    public Task.CompletionSource completionSource;
}
