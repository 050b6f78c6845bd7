// Stand-in for the fingerprint SDK: told of each sample acquired.
package com.digitalpersona.onetouch.capture.event;

public interface DPFPDataListener {
	void dataAcquired(DPFPDataEvent event);
}
