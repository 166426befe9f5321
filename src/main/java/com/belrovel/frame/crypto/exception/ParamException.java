/*
 * Checked exception that carries only a message and no cause.
 */
package com.belrovel.frame.crypto.exception;

public class ParamException extends Exception{
	public ParamException(String message) {
		super(message);
	}
}
