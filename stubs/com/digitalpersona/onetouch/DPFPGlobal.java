// Stand-in for the fingerprint SDK: the factories of its parts. The reader is the folder that the system property dpfp.reader names.
package com.digitalpersona.onetouch;

import java.io.File;

import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPSampleConversion;
import com.digitalpersona.onetouch.readers.DPFPReaderDescription;
import com.digitalpersona.onetouch.readers.DPFPReadersCollection;

public class DPFPGlobal {

	public static class ReadersFactory {
		/** The folder is looked at on each call: one reader while it exists, none otherwise. */
		public DPFPReadersCollection getReaders() {
			DPFPReadersCollection readers = new DPFPReadersCollection();
			String folder = System.getProperty("dpfp.reader");
			if (folder != null && new File(folder).isDirectory()) {
				readers.add(new DPFPReaderDescription(folder, "de pasta (simulado)"));
			}
			return readers;
		}
	}

	public static class CaptureFactory {
		public DPFPCapture createCapture() {
			return new DPFPCapture();
		}
	}

	public static class FeatureExtractionFactory {
		public DPFPFeatureExtraction createFeatureExtraction() {
			return new DPFPFeatureExtraction();
		}
	}

	public static ReadersFactory getReadersFactory() {
		return new ReadersFactory();
	}

	public static CaptureFactory getCaptureFactory() {
		return new CaptureFactory();
	}

	public static FeatureExtractionFactory getFeatureExtractionFactory() {
		return new FeatureExtractionFactory();
	}

	public static DPFPSampleConversion getSampleConversionFactory() {
		return new DPFPSampleConversion();
	}
}
