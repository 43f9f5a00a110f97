package com.zenranex.sdk;

/**
 * Decodes the asset gamedata.cfg. The asset's key is not part of this source, so nothing is
 * decoded; BaseZenranexSDK.init catches the failure.
 */
public class DesEncrypt {

	public byte[] getDesCode(byte[] data) {
		// Throws for every input, so each caller has to catch it.
		throw new UnsupportedOperationException("the key of gamedata.cfg is not part of this source");
	}
}
