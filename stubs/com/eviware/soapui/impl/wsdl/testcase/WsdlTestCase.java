// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestProperty;
import com.eviware.soapui.model.testsuite.TestStep;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Its properties keep the order in which they were first set. */
public class WsdlTestCase implements TestCase {
	private final WsdlTestSuite testSuite;
	private final String name;
	private final Map<String, String> properties = new LinkedHashMap<>();
	private final List<TestStep> testSteps = new ArrayList<>();

	public WsdlTestCase(WsdlTestSuite testSuite, String name) {
		this.testSuite = testSuite;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public WsdlTestSuite getTestSuite() {
		return testSuite;
	}

	public String[] getPropertyNames() {
		return properties.keySet().toArray(new String[0]);
	}

	public String getPropertyValue(String name) {
		return properties.get(name);
	}

	public void setPropertyValue(String name, String value) {
		properties.put(name, value);
	}

	public TestProperty getPropertyAt(int index) {
		String propertyName = getPropertyNames()[index];
		return value -> properties.put(propertyName, value);
	}

	/** A step that only has a name: the scripts around it read no more of it. */
	public TestStep addTestStep(String name) {
		TestStep testStep = () -> name;
		testSteps.add(testStep);
		return testStep;
	}

	public int getTestStepCount() {
		return testSteps.size();
	}

	public TestStep getTestStepAt(int index) {
		return testSteps.get(index);
	}
}
