/*
 * Lists the three cache file formats, each holding the file extension that toString returns.
 */
package app.network;

public enum CacheFormat {
  JSON(".json"),
  ZIP(".zip"),
  GZIP(".gz");

  public final String extension;

  CacheFormat(String extension) {
    this.extension = extension;
  }

  @Override
  public final String toString() {
    return extension;
  }
}
