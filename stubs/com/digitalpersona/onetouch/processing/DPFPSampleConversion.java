// Stand-in for the fingerprint SDK: turns a sample into an image.
package com.digitalpersona.onetouch.processing;

import java.awt.Image;
import java.awt.image.BufferedImage;

import com.digitalpersona.onetouch.DPFPSample;

public class DPFPSampleConversion {

	public Image createImage(DPFPSample sample) {
		BufferedImage image = new BufferedImage(sample.width, sample.height, BufferedImage.TYPE_BYTE_GRAY);
		image.getRaster().setDataElements(0, 0, sample.width, sample.height, sample.pixels);
		return image;
	}
}
