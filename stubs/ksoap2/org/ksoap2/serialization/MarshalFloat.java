// A small stand-in for the ksoap2-android library, written for this project because no registry here serves it.
package org.ksoap2.serialization;

/** Once registered, an envelope writes Double and Float values as their number text. */
public class MarshalFloat {
	/**
	 * Only sets a flag, where ksoap2 adds float and double type mappings.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.floats = true;
	}
}
