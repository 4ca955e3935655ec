/*
 * Unchecked exception type whose four constructors pass the message and cause straight to
 * RuntimeException, so callers need not declare or catch it.
 */
package com.zenlavex.searchgateway.mdns.phone.dns;

public class DNSException extends RuntimeException {

  public static final long serialVersionUID = 372670807060894755L;

  public DNSException() {
    super();
  }

  public DNSException(String message) {
    super(message);
  }

  public DNSException(String message, Throwable throwable) {
    super(message, throwable);
  }

  public DNSException(Throwable throwable) {
    super(throwable);
  }

}
