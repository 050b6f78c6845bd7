// Stand-in for the fingerprint SDK: a sample too poor to extract features from.
package com.digitalpersona.onetouch.processing;

public class DPFPImageQualityException extends Exception {

	private static final long serialVersionUID = 1L;

	public DPFPImageQualityException(String message) {
		super(message);
	}
}
