// Stand-in for the fingerprint SDK: the event that DPFPSensorListener receives.
package com.digitalpersona.onetouch.capture.event;

public class DPFPSensorEvent {
}
