// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.model.propertyexpansion;

public interface PropertyExpansionContext {
	boolean hasProperty(String name);

	Object getProperty(String name);

	void setProperty(String name, Object value);
}
