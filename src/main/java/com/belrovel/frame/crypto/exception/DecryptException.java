/*
 * Checked exception with only a message, declared by the Cryptonizor decryption methods.
 */
package com.belrovel.frame.crypto.exception;

public class DecryptException extends Exception{
	public DecryptException(String message) {
		super(message);
	}
}
