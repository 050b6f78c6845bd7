// Stand-in for the fingerprint SDK: what the reader list tells of one reader.
package com.digitalpersona.onetouch.readers;

public class DPFPReaderDescription {

	private final String serialNumber;
	private final String productName;

	public DPFPReaderDescription(String serialNumber, String productName) {
		this.serialNumber = serialNumber;
		this.productName = productName;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getProductName() {
		return productName;
	}
}
