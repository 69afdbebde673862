// Stand-in for Google Play services' task: done, canceled or failed with an exception.
package tasks;

public class TaskResult {
    public boolean complete;
    public boolean canceled;
    private Exception exception;

    public boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public void fail(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }
}
