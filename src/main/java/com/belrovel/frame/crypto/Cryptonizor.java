/*
 * Declares the cryptographic operations the framework calls through one abstract type: paired
 * encrypt and decrypt for 3DES, DES, AES and AES-256, SHA digests, HMACs, random bytes, RSA key
 * creation, signing and encryption, and password-based key derivation. Most keys and messages pass
 * as raw byte arrays. Failures surface as the checked exceptions of the exception package or as
 * plain Exception, while sha256, sha512 and getRandom declare none.
 */
package com.belrovel.frame.crypto;

import com.belrovel.frame.crypto.exception.DecryptException;
import com.belrovel.frame.crypto.exception.EncryptException;
import com.belrovel.frame.crypto.exception.HashException;

import java.util.Map;

public abstract class Cryptonizor {
	public abstract byte[] dec3Des(byte[] key, byte[] msg) throws DecryptException;

	public abstract byte[] enc3Des(byte[] key, byte[] msg) throws EncryptException;

	public abstract byte[] decDes(byte[] key, byte[] msg) throws DecryptException;

	public abstract byte[] encDes(byte[] key, byte[] msg) throws EncryptException;

	/**
	 * The AES pairs take the IV apart from the key; each pair is symmetric, so decrypting needs
	 * the same key and IV used to encrypt.
	 */
	public abstract byte[] decAes(byte[] key, byte[] iv, byte[] msg) throws DecryptException;

	public abstract byte[] encAes(byte[] key, byte[] iv, byte[] msg) throws EncryptException;

	public abstract byte[] decAes256(byte[] key, byte[] iv, byte[] msg) throws DecryptException;

	public abstract byte[] encAes256(byte[] key, byte[] iv, byte[] msg) throws EncryptException;

	public abstract byte[] sha256(byte[] data);

	public abstract byte[] sha512(byte[] data);

	public abstract byte[] hmacsha1(byte[] key, byte[] msg) throws HashException;

	public abstract byte[] hmacsha256(byte[] key, byte[] msg) throws HashException;

	public abstract byte[] sha256File(String filePath) throws Exception;

	public abstract byte[] hmacsha512(byte[] key, byte[] msg) throws HashException;

	public abstract byte[] getRandom(int size);

	/**
	 * Returns the generated pair in a map, from which the tests read the keys under "public" and
	 * "private" as byte arrays.
	 */
	public abstract Map<String, byte[]> createKeyRsaKey() throws Exception;

	public abstract byte[] signWithRsa(byte[] privateKey, byte[] origin) throws Exception;

	public abstract boolean checkSign(byte[] baPublicKey, byte[] signedData, byte[] origin) throws Exception;

	public abstract byte[] encRsa(byte[] bpublicKey, byte[] msg) throws Exception;

	public abstract byte[] decRsa(byte[] privateKey, byte[] msg) throws Exception;

	public abstract byte[] getSecureRandom(int size) throws HashException;

	public abstract byte[] makeKey(String rawPassword, byte[] salt, int iterationCount, int size) throws Exception;
}
