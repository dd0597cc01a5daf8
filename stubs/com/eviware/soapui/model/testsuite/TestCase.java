// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.ModelItem;

public interface TestCase extends ModelItem {
	TestSuite getTestSuite();

	String[] getPropertyNames();

	String getPropertyValue(String name);

	void setPropertyValue(String name, String value);

	TestProperty getPropertyAt(int index);

	int getTestStepCount();

	TestStep getTestStepAt(int index);
}
