// Stand-in for the fingerprint SDK: the features extracted from one sample.
package com.digitalpersona.onetouch;

public class DPFPFeatureSet {

	private final byte[] bytes;

	public DPFPFeatureSet(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] serialize() {
		return bytes.clone();
	}
}
