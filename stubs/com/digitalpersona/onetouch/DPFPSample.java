// Stand-in for the fingerprint SDK: one finger read, as 8-bit grey pixels row by row.
package com.digitalpersona.onetouch;

public class DPFPSample {

	public final int width;
	public final int height;
	public final byte[] pixels;

	public DPFPSample(int width, int height, byte[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}
}
