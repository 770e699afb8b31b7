/*
 * Stand-in for the xUtils 2 library, which no registry serves: the error an HTTP request
 * reports to RequestCallBack.onFailure. The code is the HTTP status, or 0 when the request
 * never got an answer (no connection, I/O error).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
