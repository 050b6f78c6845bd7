// Stand-in for the fingerprint SDK: what a feature set is extracted for.
package com.digitalpersona.onetouch;

public enum DPFPDataPurpose {
	DATA_PURPOSE_VERIFICATION
}
