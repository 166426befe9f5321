package com.belrovel.frame.crypto;

import com.belrovel.frame.crypto.exception.DecryptException;
import com.belrovel.frame.crypto.exception.EncryptException;
import com.belrovel.frame.crypto.exception.HashException;

import java.util.Base64;

public class NshcCryptonizor extends JavaCryptonizor{
	Base64.Decoder d = Base64.getDecoder();
	Base64.Encoder e = Base64.getEncoder();

	public byte[] decAes(byte[] key, byte[] iv, byte[] msg) throws DecryptException{
		return d.decode(NshcCrypto.getInstance().decAes(e.encodeToString(key), e.encodeToString(iv), e.encodeToString(msg)));
	}
	
	
	public byte[] encAes(byte[] key, byte[] iv, byte[] msg) throws EncryptException{
		return d.decode(NshcCrypto.getInstance().encAes(e.encodeToString(key), e.encodeToString(iv), e.encodeToString(msg)));
	}
	
	public byte[] sha256(byte[] data) {
		return d.decode(NshcCrypto.getInstance().sha256(e.encodeToString(data)));
	}
	
	public byte[] sha512(byte[] data) {
		return d.decode(NshcCrypto.getInstance().sha512(e.encodeToString(data)));
	}
	
	public byte[] hmacsha1(byte[] key, byte[] data) throws HashException {
		return d.decode(NshcCrypto.getInstance().hmacsha1(e.encodeToString(key), e.encodeToString(data)));
	}
	
	
}
