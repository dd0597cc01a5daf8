// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.support.action.support;

import com.eviware.soapui.model.ModelItem;

/** An action of a popup menu: the host creates it from its class name and calls perform. */
public abstract class AbstractSoapUIAction<T extends ModelItem> {
	private final String name;

	public AbstractSoapUIAction(String name, String description) {
		this.name = name;
	}

	/** The menu entry's name. */
	public String getName() {
		return name;
	}

	public abstract void perform(T target, Object param);
}
