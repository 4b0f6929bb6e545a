/*
 * Wraps a credential and an ASN.1 object in a DerEncoder and returns its DER bytes, turning any
 * exception into a null result.
 */
package crypto.der;

import encoding.Credential;
import encoding.DerEncoder;

import org.bouncycastle.asn1.ASN1Encodable;

public class DerEncoding
{

	public static byte[] encode(Credential credential, ASN1Encodable qrObject)
	{
		try
		{
			return toDerBytes(new DerEncoder(credential, qrObject));
		} catch (Exception e)
		{
		}
		return null;
	}

	/** Returns the DER encoding, or null if encoding fails. */
	public static byte[] toDerBytes(DerEncoder encoder)
	{
		try
		{
			return encoder.toBytes("DER");
		} catch (Exception e)
		{
		}
		return null;
	}
}
