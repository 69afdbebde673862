// Stand-in for Google Play services' task continuation.
package tasks;

public interface TaskContinuation {
    Object handleAppSetIdResult(TaskResult task);
}
