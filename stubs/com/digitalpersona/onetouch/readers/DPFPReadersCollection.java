// Stand-in for the fingerprint SDK: the readers connected to this computer.
package com.digitalpersona.onetouch.readers;

import java.util.ArrayList;

public class DPFPReadersCollection extends ArrayList<DPFPReaderDescription> {

	private static final long serialVersionUID = 1L;
}
