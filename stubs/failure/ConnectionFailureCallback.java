// Stand-in for Google Play services' connection-failed callback of a client.
package failure;

import connection.ConnectionStatus;

public interface ConnectionFailureCallback {
    void forwardEvent(ConnectionStatus status);
}
