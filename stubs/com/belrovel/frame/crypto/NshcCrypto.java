/*
 * Stand-in for NSHC's crypto module (NshcCrypto), which no registry serves.
 * It takes and gives Base64 strings, as NshcCryptonizor calls it, and does the
 * work on the JDK's javax.crypto and MessageDigest.
 */
package com.belrovel.frame.crypto;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class NshcCrypto {
	public static NshcCrypto getInstance() {
		return new NshcCrypto();
	}

	public String encAes(String key, String iv, String msg) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"), new IvParameterSpec(Base64.getDecoder().decode(iv)));
			return Base64.getEncoder().encodeToString(c.doFinal(Base64.getDecoder().decode(msg)));
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage() + " :: encAes", e);
		}
	}

	public String decAes(String key, String iv, String msg) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"), new IvParameterSpec(Base64.getDecoder().decode(iv)));
			return Base64.getEncoder().encodeToString(c.doFinal(Base64.getDecoder().decode(msg)));
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage() + " :: decAes", e);
		}
	}

	public String sha256(String data) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(Base64.getDecoder().decode(data)));
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage() + " :: sha256", e);
		}
	}

	public String sha512(String data) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-512").digest(Base64.getDecoder().decode(data)));
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage() + " :: sha512", e);
		}
	}

	public String hmacsha1(String key, String data) {
		try {
			Mac hmac = Mac.getInstance("HmacSHA1");
			hmac.init(new SecretKeySpec(Base64.getDecoder().decode(key), "RAW"));
			return Base64.getEncoder().encodeToString(hmac.doFinal(Base64.getDecoder().decode(data)));
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage() + " :: hmacsha1", e);
		}
	}
}
