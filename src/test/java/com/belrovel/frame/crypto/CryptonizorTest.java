/*
 * Checks one Cryptonizor implementation with encrypt-then-decrypt round trips, fixed digest and
 * HMAC values for known inputs, and the exceptions expected for bad keys, IVs, ciphertexts and
 * paths. The last test checks that a second implementation interoperates with the first for AES
 * and gives the same SHA and HMAC-SHA1 bytes. JUnit Jupiter builds a new instance per test method
 * by default, so the message, key and IV fields start fresh in each test.
 */
package com.belrovel.frame.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrovel.frame.crypto.exception.DecryptException;
import com.belrovel.frame.crypto.exception.EncryptException;

import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptonizorTest {
	Cryptonizor cryptonizor = new JavaCryptonizor();
	Cryptonizor nshcCryptonizor = new NshcCryptonizor();
	byte[] msg = "The quick brown fox jumps over the lazy dog".getBytes();
	byte[] key16 = "0123456789abcdef".getBytes();
	byte[] iv = "fedcba9876543210".getBytes();

	/**
	 * Reads the bytes as an unsigned positive number, so leading zero nibbles are dropped ({0x00,
	 * 0x1f} gives "1f"), and expected strings must start with a nonzero digit.
	 */
	static String hex(byte[] bytes) {
		return new BigInteger(1, bytes).toString(16);
	}

	@Test
	void tripleDesPadsShortKeyTo24() throws Exception {
		byte[] shortKey = "short".getBytes();
		// The five bytes of "short" plus nineteen ASCII '0' characters make 24 bytes, so each key
		// must decrypt what the other encrypted.
		byte[] paddedKey = "short0000000000000000000".getBytes();
		assertArrayEquals(msg, cryptonizor.dec3Des(paddedKey, cryptonizor.enc3Des(shortKey, msg)));
		assertArrayEquals(msg, cryptonizor.dec3Des(shortKey, cryptonizor.enc3Des(paddedKey, msg)));
		// Five bytes are not a whole 8-byte 3DES block, so decrypting them must fail with
		// DecryptException.
		assertThrows(DecryptException.class, () -> cryptonizor.dec3Des(paddedKey, new byte[5]));
		byte[] binaryKey = new byte[16];
		Arrays.fill(binaryKey, (byte) 0xff);
		assertArrayEquals(msg, cryptonizor.dec3Des(binaryKey, cryptonizor.enc3Des(binaryKey, msg)));
	}

	@Test
	void des() throws Exception {
		byte[] key8 = "12345678".getBytes();
		assertArrayEquals(msg, cryptonizor.decDes(key8, cryptonizor.encDes(key8, msg)));
		// DES takes an 8-byte key, so the 16-byte key must be refused on encryption.
		assertThrows(EncryptException.class, () -> cryptonizor.encDes(key16, msg));
	}

	@Test
	void aes() throws Exception {
		assertArrayEquals(msg, cryptonizor.decAes(key16, iv, cryptonizor.encAes(key16, iv, msg)));
		// AES needs a 16-byte IV, so an 8-byte one must raise EncryptException.
		assertThrows(EncryptException.class, () -> cryptonizor.encAes(key16, new byte[8], msg));
	}

	@Test
	void aes256() throws Exception {
		byte[] key32 = "0123456789abcdef0123456789abcdef".getBytes();
		assertArrayEquals(msg, cryptonizor.decAes256(key32, iv, cryptonizor.encAes256(key32, iv, msg)));
	}

	@Test
	void sha(@TempDir Path dir) throws Exception {
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hex(cryptonizor.sha256("abc".getBytes())));
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", hex(cryptonizor.sha512("abc".getBytes())));
		Path file = Files.write(dir.resolve("data"), msg);
		assertArrayEquals(cryptonizor.sha256(msg), cryptonizor.sha256File(file.toString()));
		// A missing file must surface as FileNotFoundException itself, not wrapped in another
		// exception.
		assertThrows(FileNotFoundException.class, () -> cryptonizor.sha256File(dir.resolve("missing").toString()));
	}

	@Test
	void hmac() throws Exception {
		byte[] key = "key".getBytes();
		assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9", hex(cryptonizor.hmacsha1(key, msg)));
		assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8", hex(cryptonizor.hmacsha256(key, msg)));
		assertEquals("b42af09057bac1e2d41708e48a902e09b5ff7f12ab428a4fe86653c73dd248fb82f948a549f7b791a5b41915ee4d1ec3935357e4e2317250d0372afa2ebeeb3a", hex(cryptonizor.hmacsha512(key, msg)));
	}

	@Test
	void randomBytes() throws Exception {
		assertEquals(32, cryptonizor.getSecureRandom(32).length);
		// Two 32-byte draws match with probability 2^-256, so inequality is a reliable check.
		assertFalse(Arrays.equals(cryptonizor.getSecureRandom(32), cryptonizor.getSecureRandom(32)));
		assertEquals(16, cryptonizor.getRandom(16).length);
		// The size argument is not a plain byte count: 16 gives 16 bytes, 512 gives 64 and 7 gives
		// null.
		assertEquals(64, cryptonizor.getRandom(512).length);
		assertNull(cryptonizor.getRandom(7));
	}

	@Test
	void rsa() throws Exception {
		Map<String, byte[]> keys = cryptonizor.createKeyRsaKey();
		byte[] signed = cryptonizor.signWithRsa(keys.get("private"), msg);
		assertTrue(cryptonizor.checkSign(keys.get("public"), signed, msg));
		// A signature checked against a different message must return false rather than throw.
		assertFalse(cryptonizor.checkSign(keys.get("public"), signed, "changed".getBytes()));
		assertArrayEquals(msg, cryptonizor.decRsa(keys.get("private"), cryptonizor.encRsa(keys.get("public"), msg)));
	}

	@Test
	void makeKeyIsPbkdf2HmacSha256CutToSize() throws Exception {
		// Expected value is PBKDF2 with HMAC-SHA256, one iteration, password "password" and salt
		// "salt", cut to its first 16 bytes.
		assertEquals("124217e283f1063619c71675210b3689", hex(cryptonizor.makeKey("password", "salt".getBytes(), 1, 16)));
	}

	@Test
	void nshcMatchesJava() throws Exception {
		assertArrayEquals(msg, cryptonizor.decAes(key16, iv, nshcCryptonizor.encAes(key16, iv, msg)));
		assertArrayEquals(msg, nshcCryptonizor.decAes(key16, iv, cryptonizor.encAes(key16, iv, msg)));
		assertArrayEquals(cryptonizor.sha256(msg), nshcCryptonizor.sha256(msg));
		assertArrayEquals(cryptonizor.sha512(msg), nshcCryptonizor.sha512(msg));
		// 0x80 and 0xff are not valid UTF-8 and the last is a zero byte, so these digests cover
		// input that is not text.
		byte[] binary = {(byte) 0x80, (byte) 0xff, 0};
		assertArrayEquals(cryptonizor.sha256(binary), nshcCryptonizor.sha256(binary));
		assertArrayEquals(cryptonizor.sha512(binary), nshcCryptonizor.sha512(binary));
		assertArrayEquals(cryptonizor.hmacsha1(key16, msg), nshcCryptonizor.hmacsha1(key16, msg));
	}
}
