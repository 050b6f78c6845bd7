// Stand-in for the fingerprint SDK: told when the reader comes and goes.
package com.digitalpersona.onetouch.capture.event;

public interface DPFPReaderStatusListener {
	void readerConnected(DPFPReaderStatusEvent event);

	void readerDisconnected(DPFPReaderStatusEvent event);
}
