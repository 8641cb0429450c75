package com.evralin.ofm.app.modules.util.encription;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

import org.apache.commons.io.Charsets;

import timber.log.Timber;

public class EncryptionHelper
{
	public static EncryptionHelper getInstance()
	{
		if(_instance == null)
			_instance = new EncryptionHelper();

		return _instance;
	}

	private static EncryptionHelper _instance = null;

	/**
	 * Decrypts data laid out as a 16-byte salt followed by the cipher text.
	 *
	 * @param values - The salt and cipher text
	 * @return The decrypted text, or an empty string on failure
	 */
	public String readValues(byte[] values)
	{
		synchronized(this)
		{

			byte[] bytes = null;

			try
			{
				final ByteArrayInputStream input = new ByteArrayInputStream(values);

				byte[] salt = new byte[16];
				input.read(salt);

				byte storage[] = new byte[input.available()];
				input.read(storage);

				bytes = AESEncryption.decrypt(getIV(), salt, getPassPhrase(), storage);
			}
			catch(Exception e)
			{
				Timber.e(e, e.getMessage());
			}

			return bytes != null ? new String(bytes, Charsets.ISO_8859_1) : "";
		}
	}


	/**
	 * Encrypts the text and prefixes the result with the random salt used.
	 *
	 * @param values - The text to encrypt
	 * @return The salt and cipher text, or null on failure
	 */
	public byte[] writeValues(String values)
	{
		synchronized(this)
		{

			byte[] bytes = null;

			try
			{
				bytes = values.getBytes(Charsets.ISO_8859_1);

				final byte[] ivBytes = getIV();
				final byte[] saltBytes = getSalt();
				final byte[] encBytes = AESEncryption.encrypt(ivBytes, saltBytes, getPassPhrase(), bytes);

				if(encBytes != null)
				{
					final ByteArrayOutputStream output = new ByteArrayOutputStream();

					output.write(saltBytes);
					output.write(encBytes);

					output.flush();
					bytes = output.toByteArray();
				}
			}
			catch(Exception e)
			{
				Timber.e(e, e.getMessage());
				bytes = null;
			}

			return bytes;
		}
	}

	protected byte[] getSalt()
	{
		byte[] salt = new byte[16];
		final SecureRandom random = new SecureRandom();
		random.nextBytes(salt);
		return salt;
	}

	protected byte[] getIV()
	{
		return new byte[]{22, -4, 58, 12, -118, 89, -72, -61, -117, 5, -63, 67, 98, -8, -11, -121};
	}

	protected char[] getPassPhrase()
	{
		return new char[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
	}

	public String encrypt(String strToEncrypt)
	{
		return new String(writeValues(strToEncrypt), Charsets.ISO_8859_1);
	}

	public String decrypt(String strToDecrypt)
	{
		return readValues(strToDecrypt.getBytes(Charsets.ISO_8859_1));
	}
}
