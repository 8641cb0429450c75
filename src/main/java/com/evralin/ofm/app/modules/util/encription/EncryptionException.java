/*
 * Unchecked exception signalling a failed encryption or decryption, carrying no cause.
 */
package com.evralin.ofm.app.modules.util.encription;

public class EncryptionException extends RuntimeException
{
	public EncryptionException()
	{

	}

	public EncryptionException(String message)
	{
		super(message);
	}
}
