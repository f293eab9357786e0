/*
 * Declares no constructor, so it can only be created without a message or cause.
 */
package com.zalrano.lib.database;

/**
 * Unchecked, so SharedDatabase may be called outside a try.
 */
public class SharedDatabaseException extends RuntimeException {

	private static final long serialVersionUID = 4815870451207542385L;
}
