// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui;

import org.apache.log4j.Logger;

public class SoapUI {
	private static final Logger log = Logger.getLogger(SoapUI.class);

	public static void log(Object msg) {
		log.info(msg);
	}

	public static void logError(Throwable e) {
		log.error(e.toString(), e);
	}
}
