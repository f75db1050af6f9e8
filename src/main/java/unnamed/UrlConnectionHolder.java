/*
 * Holds one URL. Each openConnection call asks it for a new URLConnection, and nothing is cached,
 * so one holder can yield several connections. toString gives the URL's text form.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UrlConnectionHolder {
  @O20OptimizationData
  public transient char padChar;
  @O20OptimizationData
  public transient long padLong;
  public final URL url;

  public UrlConnectionHolder(URL url) {
    this.url = url;
  }

  @O20OptimizationData
  public void noop(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @O20OptimizationData
  public void noopLongs(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  public URLConnection openConnection() throws IOException {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // URL.openConnection only builds the connection object; the network contact happens later, on
    // connect or first use.
    return url.openConnection();
  }

  @Override
  public String toString() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return url.toString();
  }
}
