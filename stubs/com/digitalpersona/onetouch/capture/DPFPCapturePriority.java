// Stand-in for the fingerprint SDK: a capture's priority among the processes that share a reader.
package com.digitalpersona.onetouch.capture;

public enum DPFPCapturePriority {
	CAPTURE_PRIORITY_LOW
}
