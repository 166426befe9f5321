/*
 * Implements the Cryptonizor operations with the standard JCA/JCE providers: Triple-DES and DES in
 * ECB mode, AES in CBC mode, SHA digests and HMACs, RSA key pairs, signatures and encryption,
 * random bytes and PBKDF2 key derivation. Each method builds a fresh Cipher, Mac, MessageDigest or
 * Signature per call, so calls share no state beyond the constants. Most provider failures are
 * rewrapped into the package's Decrypt, Encrypt or Hash exceptions with a tag appended to the
 * message. getRandom depends on prng3DES, which calls enc3Des twice. The RSA methods parse the key
 * encodings that createKeyRsaKey produces.
 */
package com.belrovel.frame.crypto;

import com.belrovel.frame.crypto.exception.DecryptException;
import com.belrovel.frame.crypto.exception.EncryptException;
import com.belrovel.frame.crypto.exception.HashException;
import com.belrovel.frame.crypto.exception.ParamException;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class JavaCryptonizor extends Cryptonizor{
	/**
	 * Supplies the padding characters appended when dec3Des or enc3Des must extend a Triple-DES
	 * key shorter than 24 bytes.
	 */
	private static final String dummyKey = "000000000000000000000000";
	static final String KEY_ALGORITHM_RSA = "RSA";
	/**
	 * Signature algorithm shared by signWithRsa and checkSign; both read this one constant, so the
	 * two sides stay in step.
	 */
	final static String SIGNATURE_MODE = "SHA256withRSA";	
	
	@Override
	public byte[] dec3Des(byte[] key, byte[] msg) throws DecryptException{
		try {
			Cipher decipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			// A 24-byte key is used as is, and any other length is normalised to 24. ISO-8859-1
			// maps each byte to one char and back, so lengths are preserved: a 30-byte key keeps
			// its first 24 bytes, and a 16-byte key gets 8 characters of dummyKey appended.
			if (key.length == 24) {
				decipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
			} else {
				String strKey = new String(key, StandardCharsets.ISO_8859_1);
				if (strKey.length() > 24)
					strKey = strKey.substring(0, 24);
				else if (strKey.length() < 24) {
					strKey += dummyKey.substring(0, 24 - strKey.length());
				}
				decipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(strKey.getBytes(StandardCharsets.ISO_8859_1), "DESede"));
			}
			// Any failure, such as a bad key or bad padding in the ciphertext, is rethrown as
			// DecryptException carrying the provider's message.
			return decipher.doFinal(msg);
		} catch (Exception e) {
			throw new DecryptException(e.getMessage() + " :: enc3DES");
		}	
	}

	@Override
	public byte[] enc3Des(byte[] key, byte[] msg) throws EncryptException{
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			// Uses the same key normalisation as dec3Des, so a key of any length encrypts and
			// decrypts consistently across the pair.
			if (key.length == 24) {
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
			} else {
				String strKey = new String(key, StandardCharsets.ISO_8859_1);
				if (strKey.length() > 24)
					strKey = strKey.substring(0, 24);
				else if (strKey.length() < 24) {
					strKey += dummyKey.substring(0, 24 - strKey.length());
				}
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(strKey.getBytes(StandardCharsets.ISO_8859_1), "DESede"));
			}
			return cipher.doFinal(msg);
		} catch (Exception e) {
			throw new EncryptException(e.getMessage() + " :: enc3DES");
		}	
	}

	@Override
	public byte[] decDes(byte[] key, byte[] msg) throws DecryptException{
		try {
			Cipher decipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// Unlike the Triple-DES methods, the key is passed through unchanged, so a key the DES
			// cipher rejects makes init fail and surfaces as DecryptException.
			decipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
			return decipher.doFinal(msg);
		} catch (Exception e) {
			throw new DecryptException(e.getMessage() + " :: enc3DES");
		}
	}

	@Override
	public byte[] encDes(byte[] key, byte[] msg) throws EncryptException{
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
			return cipher.doFinal(msg);
		} catch (Exception e) {
			throw new EncryptException(e.getMessage() + " :: encDES");
		}
	}

	@Override
	public byte[] decAes(byte[] key, byte[] iv, byte[] msg) throws DecryptException{
		byte[] decrypted = null;    
		try {    
			SecretKey secureKey = new SecretKeySpec(key, "AES");    
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");    
			// The key length chooses the AES variant, and CBC requires a 16-byte IV; any mismatch
			// fails in init.
			c.init(Cipher.DECRYPT_MODE, secureKey, new IvParameterSpec(iv));    
			decrypted = c.doFinal(msg);    
		} catch (Exception e) {
			e.printStackTrace();
			throw new DecryptException(e.getMessage()+ "::: desAes");
		}
		return decrypted;
	}

	@Override
	public byte[] encAes(byte[] key, byte[] iv, byte[] msg) throws EncryptException{
		byte[] encrypted = null;    
		try {    
			SecretKey secureKey = new SecretKeySpec(key, "AES");    
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");    
			c.init(Cipher.ENCRYPT_MODE, secureKey, new IvParameterSpec(iv));    
			encrypted = c.doFinal(msg);    
		} catch (Exception e) {
			e.printStackTrace();
			throw new EncryptException(e.getMessage()+ "::: desAes");
		}
		return encrypted;
	}

	@Override
	public byte[] decAes256(byte[] key, byte[] iv, byte[] msg) throws DecryptException {
		byte[] decrypted = null;    
		try {    
			// Performs the same operation as decAes; a 32-byte key is what makes it AES-256.
			SecretKey secureKey = new SecretKeySpec(key, "AES");    
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");    
			c.init(Cipher.DECRYPT_MODE, secureKey, new IvParameterSpec(iv));    
			decrypted = c.doFinal(msg);  
		} catch (Exception e) {
			e.printStackTrace();
			throw new DecryptException(e.getMessage()+ "::: desAes");
		}
		return decrypted;
	}

	@Override
	public byte[] encAes256(byte[] key, byte[] iv, byte[] msg) throws EncryptException {
		byte[] encrypted = null;    
		try {    
			SecretKey secureKey = new SecretKeySpec(key, "AES");    
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");    
			c.init(Cipher.ENCRYPT_MODE, secureKey, new IvParameterSpec(iv));    
			encrypted = c.doFinal(msg);  
		} catch (Exception e) {
			e.printStackTrace();
			throw new EncryptException(e.getMessage()+ "::: desAes");
		}
		return encrypted;
	}

	@Override
	public byte[] sha256(byte[] data) {
		try{
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(data);
			return md.digest();
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
			// Returns null instead of throwing when SHA-256 is unavailable, so callers must handle
			// a null digest.
			return null;
		}
	}

	@Override
	public byte[] sha512(byte[] data) {
		try{
			MessageDigest md = MessageDigest.getInstance("SHA-512");
			md.update(data);
			return md.digest();
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public byte[] hmacsha1(byte[] key, byte[] msg) throws HashException {

		try {
			Mac hmac = Mac.getInstance("HmacSHA1");
			// HMAC uses the raw key bytes; the algorithm name on the key spec plays no part in the
			// result.
			hmac.init(new SecretKeySpec(key, "RAW"));
			return hmac.doFinal(msg);
		} catch (Exception e) {
			e.printStackTrace();
			throw new HashException(e.getMessage()+ ":: hmacSHA1");
		}	    
	}

	@Override
	public byte[] hmacsha256(byte[] key, byte[] msg) throws HashException {
		try {
			Mac hmac = Mac.getInstance("HmacSHA256");
			hmac.init(new SecretKeySpec(key, "RAW"));
			return hmac.doFinal(msg);
		} catch (Exception e) {
			e.printStackTrace();
			throw new HashException(e.getMessage()+ ":: hmacSHA256");
		}
	}

	@Override
	public byte[] sha256File(String filePath) throws Exception {
		// Streams the file in 1024-byte chunks, so the whole file never sits in memory. Only the
		// first bytesCount bytes of each read are fed to the digest.
		FileInputStream fis = new FileInputStream(filePath);
		byte[] byteArray = new byte[1024];
		int bytesCount = 0; 
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		while ((bytesCount = fis.read(byteArray)) != -1) {
			digest.update(byteArray, 0, bytesCount);
		}
		fis.close();
		return digest.digest();
	}

	@Override
	public byte[] hmacsha512(byte[] key, byte[] msg)  throws HashException{
		try {
			Mac hmac = Mac.getInstance("HmacSHA512");
			hmac.init(new SecretKeySpec(key, "RAW"));
			return hmac.doFinal(msg);
		} catch (Exception e) {
			e.printStackTrace();
			throw new HashException(e.getMessage()+ ":: hmacSHA1");
		}
	}

	@Override
	public byte[] getRandom(int size) {
		try{
			byte[] key = new byte[24];
			byte[] seed = new byte[8] ;
			Random rand = new SecureRandom();
			// A new 24-byte Triple-DES key and a new 8-byte seed are drawn from SecureRandom on
			// every call.
			for(int i = 0; i < 24; i++){
				key[i] = (byte)rand.nextInt(255);
			}
			
			for(int i = 0; i < 8; i++){
				seed[i] = (byte)rand.nextInt(255);
			}
			// Only sizes 16 and 512 are handled; any other size, or any exception, yields null.
			// Size 512 returns the SHA-512 digest, which is 64 bytes long.
			if(size == 16){
				return Arrays.copyOf(this.prng3DES(key, seed), 16);
			}else if(size == 512){
				return sha512(this.prng3DES(key, seed));
			}else{
				return null;
			}
		} catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Encrypts the current millisecond time as decimal text, masks the first 8 bytes of that
	 * ciphertext with the seed by bitwise AND, then encrypts the result again. For a 13-digit
	 * time, the first pass gives 16 bytes and the second gives 24, which is what lets getRandom
	 * copy 16 bytes from it.
	 */
	private byte[] prng3DES(byte[] key, byte[] seed) throws ParamException, EncryptException {
		if (seed.length != 8)
			throw new ParamException("length of seed must be 8");

		byte[] t = enc3Des(key, Long.toString(System.currentTimeMillis()).getBytes());
		// Reading 8 bytes is safe because PKCS5 padding always produces at least one full 8-byte
		// block.
		for (int i = 0; i < 8; i++)
			t[i] &= seed[i];

		return enc3Des(key, t);
	}

	@Override
	public Map<String, byte[]> createKeyRsaKey() throws Exception{
		KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KEY_ALGORITHM_RSA);
		keyPairGenerator.initialize(2048); // 참고 : 보안 강화 사양이필요하면 키의 길이를 2048 이상 크게 입력해 주시면됩니다.

		KeyPair keyPair = keyPairGenerator.generateKeyPair();

		PrivateKey privateKey = keyPair.getPrivate();
		PublicKey publicKey = keyPair.getPublic();
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		
		// The public key is stored X.509-encoded and the private key PKCS#8-encoded. encRsa and
		// checkSign parse the first format, and decRsa and signWithRsa parse the second.
		map.put("public",publicKey.getEncoded());
		map.put("private",privateKey.getEncoded());
		
		return map;
	}

	@Override
	public byte[] signWithRsa(byte[] privateKey, byte[] origin) throws Exception {

		// Rebuilds the private key from PKCS#8 bytes, such as the "private" entry that
		// createKeyRsaKey returns.
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privateKey);
		KeyFactory kf = KeyFactory.getInstance(KEY_ALGORITHM_RSA);
		PrivateKey pkey = kf.generatePrivate(spec);
		Signature privateSignature = Signature.getInstance(SIGNATURE_MODE);
		privateSignature.initSign(pkey);
		privateSignature.update(origin);
		return privateSignature.sign();
	}
	
	@Override
	public boolean checkSign(byte[] baPublicKey, byte[] signedData,byte[] origin) throws Exception {
		try {
			KeySpec keySpec = new X509EncodedKeySpec(baPublicKey); 
			PublicKey publicKey = KeyFactory.getInstance(KEY_ALGORITHM_RSA).generatePublic(keySpec);
			Signature s = Signature.getInstance(SIGNATURE_MODE);
			s.initVerify(publicKey); 
			s.update(origin);

			return s.verify(signedData);

		} catch (Exception e) {
			// Any failure, including an unparsable key or a malformed signature, is reported as a
			// failed verification rather than thrown.
			return false;	
		}
	}

	@Override
	public byte[] encRsa(byte[] bpublicKey, byte[] msg) throws Exception {
		KeySpec keySpec = new X509EncodedKeySpec(bpublicKey); 
		PublicKey publicKey = KeyFactory.getInstance(KEY_ALGORITHM_RSA).generatePublic(keySpec);
		// PKCS#1 v1.5 padding limits one message to the key size in bytes minus 11, for example
		// 245 bytes with a 2048-bit key; longer input makes doFinal throw.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);      
        return cipher.doFinal(msg);
	}

	@Override
	public byte[] decRsa(byte[] privateKey, byte[] msg) throws Exception {
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privateKey);
		KeyFactory kf = KeyFactory.getInstance(KEY_ALGORITHM_RSA);
		PrivateKey pkey = kf.generatePrivate(spec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pkey);

        return cipher.doFinal(msg);
	}
	
	public static void main(String[] args) {
		
	}
	
	@Override
	public byte[] getSecureRandom(int size) throws HashException {
		try{
			// A negative size throws inside the try block and becomes a null return.
			byte[] b = new byte[size];
			new SecureRandom().nextBytes(b);
			return b;
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public byte[] makeKey(String rawPassword, byte[] salt, int iterationCount,int size) throws Exception {
		SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		// PBEKeySpec takes the key length in bits, hence size * 8; for size 32, PBKDF2-HMAC-SHA256
		// derives 256 bits.
		PBEKeySpec spec = new PBEKeySpec(rawPassword.toCharArray(), salt, iterationCount, size * 8 );
		byte[] b = new byte[size];
		// Copies exactly size bytes of the derived secret into a fresh array.
		System.arraycopy(skf.generateSecret(spec).getEncoded(), 0, b, 0,size);
		return b;
	}
	
}
