// Stand-in for the fingerprint SDK: told what the sensor sees of a finger.
package com.digitalpersona.onetouch.capture.event;

public interface DPFPSensorListener {
	void fingerTouched(DPFPSensorEvent event);

	void imageAcquired(DPFPSensorEvent event);

	void fingerGone(DPFPSensorEvent event);
}
