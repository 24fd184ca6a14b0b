/*
 * Encrypts bytes to uppercase hex and decrypts such hex back to UTF-8 text, both keyed from the
 * same key text.
 */
package com.galdarix.salesassistant.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding; the key is the first 8 bytes (UTF-8) of the key text.
 */
public class DesEncryptUtil {

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/**
	 * 加密，返回密文的十六进制（大写）
	 */
	public static String encryptToHex(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
		byte[] encrypted = cipher.doFinal(data);
		StringBuilder hex = new StringBuilder();
		for (byte b : encrypted) {
			// b & 0xff is the unsigned value, so byte -1 prints as "FF".
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}

	/**
	 * 解密十六进制密文，返回UTF-8明文；空串解密为空串
	 */
	public static String decrypt(String hex, String key) throws Exception {
		// Two hex characters make one byte, so "0A1B" gives 0x0A and 0x1B.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
		return new String(cipher.doFinal(data), "UTF-8");
	}

	/**
	 * DESKeySpec throws InvalidKeyException when the key text gives fewer than 8 UTF-8 bytes.
	 */
	private static SecretKey secretKey(String key) throws Exception {
		// DESKeySpec takes the first 8 bytes of the array it is given.
		return SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(key.getBytes("UTF-8")));
	}
}
