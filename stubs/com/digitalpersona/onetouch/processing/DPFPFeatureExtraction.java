// Stand-in for the fingerprint SDK: the features are the purpose, then the mean grey of each cell of a 16 x 16 grid.
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPSample;

public class DPFPFeatureExtraction {

	private static final int GRID = 16;

	public DPFPFeatureSet createFeatureSet(DPFPSample sample, DPFPDataPurpose purpose) throws DPFPImageQualityException {
		long[] sum = new long[GRID * GRID];
		int[] count = new int[GRID * GRID];
		double total = 0, squares = 0;
		for (int y = 0; y < sample.height; y++) {
			for (int x = 0; x < sample.width; x++) {
				int grey = sample.pixels[y * sample.width + x] & 0xFF;
				int cell = y * GRID / sample.height * GRID + x * GRID / sample.width;
				sum[cell] += grey;
				count[cell]++;
				total += grey;
				squares += grey * grey;
			}
		}
		double mean = total / sample.pixels.length;
		// Ridges make the grey vary: a standard deviation under 8 levels is a blank or flat image.
		if (squares / sample.pixels.length - mean * mean < 64) {
			throw new DPFPImageQualityException("A amostra não tem cristas para ler");
		}
		byte[] bytes = new byte[1 + GRID * GRID];
		bytes[0] = (byte) purpose.ordinal();
		for (int i = 0; i < sum.length; i++) {
			bytes[i + 1] = (byte) (count[i] == 0 ? 0 : sum[i] / count[i]);
		}
		return new DPFPFeatureSet(bytes);
	}
}
