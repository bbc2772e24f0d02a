/*
 * Re-sends a token request's POST after a pause, recursing while the callback's token request
 * still asks for a retry. A call whose retryCount has reached maxAttempts throws IOException
 * instead of sending.
 */
package net.jalvovia;

import auth.yconnect.TokenRequest;

import java.io.IOException;

public final class RetryHandler {

  public interface RetryCallback {

  }

  public final int maxAttempts;
  public final double backoffBase;
  public final RetryCallback callback;
  public final int delayMillis;

  public static final class Builder {

    public int maxAttempts;
    public double backoffBase;
    public RetryCallback callback;
    public int delayMillis;
  }

  public RetryHandler(Builder builder) {
    this.maxAttempts = builder.maxAttempts;
    this.delayMillis = builder.delayMillis;
    this.backoffBase = builder.backoffBase;
    this.callback = builder.callback;
  }

  public final void resend(TokenRequest.Attempt attempt,int retryCount) throws IOException {
    if(retryCount >= this.maxAttempts) {
      throw new IOException("reached retry max attempt");
    }
    try {
      // The first retry waits delayMillis. Later retries wait backoffBase^retryCount seconds, so
      // base 2 with retryCount 3 sleeps 8000 ms.
      if(retryCount == 0) {
        Thread.sleep(this.delayMillis);
      } else {
        double seconds = Math.pow(this.backoffBase, retryCount);
        Thread.sleep((long) (seconds * 1000));
      }
    } catch(InterruptedException e) {
      throw new RuntimeException(e);
    }
    TokenRequest.Attempt attemptResult = attempt;
    TokenRequest request = attempt.tokenRequest;
    HttpClient client = request.client;
    String endpoint = request.tokenEndpoint;

    client.sendPost(endpoint, attemptResult.parameters, attemptResult.headers);
    // Starting from 0 with maxAttempts 3, sends happen at counts 0, 1 and 2, and the call with 3
    // throws if a retry is still requested.
    retryCount++;
    TokenRequest.RetryCheck retryImpl = (TokenRequest.RetryCheck) this.callback;
    if(retryImpl.tokenRequest.shouldRetry()) {
      resend(attempt, retryCount);
    }
  }

}
