// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.model.testsuite.TestCaseRunContext;

import java.util.HashMap;
import java.util.Map;

/** The properties shared by one run's scripts; they reach it as context. */
public class WsdlTestRunContext implements TestCaseRunContext {
	private final WsdlTestCaseRunner testRunner;
	private final Map<String, Object> properties = new HashMap<>();
	private int currentStepIndex;

	public WsdlTestRunContext(WsdlTestCaseRunner testRunner) {
		this.testRunner = testRunner;
	}

	public boolean hasProperty(String name) {
		return properties.containsKey(name);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public WsdlTestCaseRunner getTestRunner() {
		return testRunner;
	}

	public WsdlTestCase getTestCase() {
		return testRunner.getTestCase();
	}

	public int getCurrentStepIndex() {
		return currentStepIndex;
	}

	/** Set as the run reaches each step. */
	public void setCurrentStepIndex(int index) {
		currentStepIndex = index;
	}
}
