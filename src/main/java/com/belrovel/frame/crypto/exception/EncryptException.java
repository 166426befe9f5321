/*
 * Checked exception with only a message, declared by the Cryptonizor encryption methods.
 */
package com.belrovel.frame.crypto.exception;

public class EncryptException extends Exception{
	public EncryptException(String message) {
		super(message);
	}
}
