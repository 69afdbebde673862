/*
 * Wraps an HttpURLConnection so that a reply outside 2xx becomes one readable error string, and
 * disconnects it on close.
 */
package app.network;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class HttpErrorReader implements Closeable {
  public final HttpURLConnection connection;

  public HttpErrorReader(HttpURLConnection connection) {
    this.connection = connection;
  }

  /**
   * Builds "Unable to fetch <url>. Failed with 404\n" and appends each error-body line followed by
   * a newline. An IOException while building is logged and its message, possibly null, is
   * returned.
   */
  public final String readErrorBody() {
    HttpURLConnection connection = this.connection;
    try {
      // Integer division puts 200 to 299 in class 2 and returns null. An IOException here is
      // ignored, so the message is still attempted.
      if (connection.getResponseCode() / 100 == 2) return null;
    } catch (IOException ignored) {
    }
    try {
      StringBuilder sb =
          new StringBuilder()
              .append("Unable to fetch ")
              .append(connection.getURL())
              .append(". Failed with ")
              .append(connection.getResponseCode())
              .append("\n");
      // A reply with no body has no error stream, so the message goes without one.
      if (connection.getErrorStream() == null) return sb.toString();
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
      try {
        StringBuilder body = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          body.append(line).append('\n');
        }
        return sb.append(body.toString()).toString();
      } finally {
        // A failure to close is swallowed, so the built message is still returned.
        try {
          reader.close();
        } catch (Exception ignored) {
        }
      }
    } catch (IOException e) {
      Logger.warning("get error failed ", e);
      return e.getMessage();
    }
  }

  @Override
  public final void close() {
    connection.disconnect();
  }
}
