/*
 * Stand-in for the xUtils 2 library, which no registry serves: the error DbUtils throws when
 * an SQLite statement or the mapping of an entity class fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
