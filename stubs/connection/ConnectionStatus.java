// Stand-in for Google Play services' connection result.
package connection;

public class ConnectionStatus {
}
