/*
 * Checked exception with only a message, declared by the HMAC methods and getSecureRandom.
 */
package com.belrovel.frame.crypto.exception;

public class HashException extends Exception{
	public HashException(String message) {
		super(message);
	}
}
