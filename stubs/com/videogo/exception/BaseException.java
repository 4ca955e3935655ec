// Stand-in for the EZVIZ Open SDK (com.videogo, not served): the error the SDK raises for a failed call.
package com.videogo.exception;

public class BaseException extends Exception {

  private final int errorCode;

  public BaseException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
