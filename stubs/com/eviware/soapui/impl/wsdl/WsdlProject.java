// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.project.Project;

import java.util.HashMap;
import java.util.Map;

/** A project saved at path (its .xml file), with its own properties. */
public class WsdlProject implements Project {
	private final String path;
	private final Map<String, String> properties = new HashMap<>();

	public WsdlProject(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public String getPropertyValue(String name) {
		return properties.get(name);
	}

	public void setPropertyValue(String name, String value) {
		properties.put(name, value);
	}
}
