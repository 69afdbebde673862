// Stand-in for Google Play services' connection-failed listener.
package listeners;

import connection.ConnectionStatus;

public interface FailureListener {
    void onFailure(ConnectionStatus status);
}
