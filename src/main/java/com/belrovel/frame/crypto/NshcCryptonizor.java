/*
 * Routes AES, SHA-256, SHA-512 and HMAC-SHA1 through the NshcCrypto singleton, which works on
 * Base64 strings. Each override Base64-encodes its byte arguments, calls the matching NshcCrypto
 * method and decodes the string it returns. All other operations are inherited unchanged from
 * JavaCryptonizor.
 */
package com.belrovel.frame.crypto;

import com.belrovel.frame.crypto.exception.DecryptException;
import com.belrovel.frame.crypto.exception.EncryptException;
import com.belrovel.frame.crypto.exception.HashException;

import java.util.Base64;

public class NshcCryptonizor extends JavaCryptonizor{
	/**
	 * Standard Base64 codecs, shared by all the overrides.
	 */
	Base64.Decoder decoder = Base64.getDecoder();
	Base64.Encoder encoder = Base64.getEncoder();

	public byte[] decAes(byte[] key, byte[] iv, byte[] msg) throws DecryptException{
		return decoder.decode(NshcCrypto.getInstance().decAes(encoder.encodeToString(key), encoder.encodeToString(iv), encoder.encodeToString(msg)));
	}
	
	
	public byte[] encAes(byte[] key, byte[] iv, byte[] msg) throws EncryptException{
		return decoder.decode(NshcCrypto.getInstance().encAes(encoder.encodeToString(key), encoder.encodeToString(iv), encoder.encodeToString(msg)));
	}
	
	public byte[] sha256(byte[] data) {
		return decoder.decode(NshcCrypto.getInstance().sha256(encoder.encodeToString(data)));
	}
	
	public byte[] sha512(byte[] data) {
		return decoder.decode(NshcCrypto.getInstance().sha512(encoder.encodeToString(data)));
	}
	
	public byte[] hmacsha1(byte[] key, byte[] data) throws HashException {
		return decoder.decode(NshcCrypto.getInstance().hmacsha1(encoder.encodeToString(key), encoder.encodeToString(data)));
	}
	
	
}
