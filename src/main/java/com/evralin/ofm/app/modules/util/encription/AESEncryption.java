/*
 * Encrypts or decrypts bytes with AES in CBC mode with PKCS5 padding, using a 128-bit key derived
 * from a passphrase and salt. Both public methods pass their arguments to one routine that differs
 * only by cipher mode, and any failure is logged, then rethrown unchecked.
 */
package com.evralin.ofm.app.modules.util.encription;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class AESEncryption
{
	public static final byte[] decrypt(byte[] iv, byte[] salt, char[] passPhrase, byte[] value)
	{
		return crypt(Cipher.DECRYPT_MODE, iv, salt, passPhrase, value);
	}

	public static final byte[] encrypt(byte[] iv, byte[] salt, char[] passPhrase, byte[] value)
	{
		return crypt(Cipher.ENCRYPT_MODE, iv, salt, passPhrase, value);
	}

	private static final byte[] crypt(int mode, byte[] iv, byte[] salt, char[] passPhrase, byte[] value)
	{
		try
		{
			// Derives the key from 256 iterations at 128 bits, so decryption needs the same salt
			// and passphrase as encryption.
			PBEKeySpec pbeKeySpec = new PBEKeySpec(passPhrase, salt, 256, 128);
			SecretKeyFactory secFac = SecretKeyFactory.getInstance("PBEWithSHA256And128BITAES-CBC-BC");
			SecretKey pbeKey = secFac.generateSecret(pbeKeySpec);
			// Rewraps the derived key bytes as a plain AES key for the AES cipher.
			SecretKeySpec secret = new SecretKeySpec(pbeKey.getEncoded(), "AES");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(mode, secret, ivParameterSpec);

			return c.doFinal(value);
		}
		catch(Exception e)
		{
			Timber.e(e, e.getMessage());
			// The original cause is only logged, not attached.
			throw new EncryptionException();
		}
	}
}
