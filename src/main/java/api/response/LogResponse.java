/*
 * Immutable response that carries only the wait time before the next request; its equality and
 * hash depend on that value alone.
 */
package api.response;

final class LogResponse extends Response {

  private final long nextRequestWaitMillis;

  LogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Response) {
      Response r = (Response) o;
      return this.nextRequestWaitMillis == r.getNextRequestWaitMillis();
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1000003;
    // Folds the high 32 bits of the long into the low ones; the compound assignment keeps only the
    // low 32 bits of the result.
    h ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
    return h;
  }

  @Override public String toString() {
    return "LogResponse{"
        + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }
}
