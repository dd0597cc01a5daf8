// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.support;

import com.eviware.soapui.model.propertyexpansion.PropertyExpansionContext;

/** Helpers for a script, made with its context. */
public class GroovyUtils {
	public GroovyUtils(PropertyExpansionContext context) {
	}

	public XmlHolder getXmlHolder(String xml) throws Exception {
		return new XmlHolder(xml);
	}
}
