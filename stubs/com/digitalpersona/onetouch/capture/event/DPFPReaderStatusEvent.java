// Stand-in for the fingerprint SDK: the event that DPFPReaderStatusListener receives.
package com.digitalpersona.onetouch.capture.event;

public class DPFPReaderStatusEvent {
}
