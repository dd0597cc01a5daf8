// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.support;

public class UISupport {
	/** Prints the message to standard output in place of SoapUI's dialog. */
	public static void showInfoMessage(String message) {
		System.out.println(message);
	}
}
