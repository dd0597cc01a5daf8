// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;

import java.util.ArrayList;
import java.util.List;

/** Runs one test case; scripts reach it as testRunner. */
public class WsdlTestCaseRunner implements TestCaseRunner {
	private final WsdlTestCase testCase;
	private final WsdlTestRunContext runContext = new WsdlTestRunContext(this);
	private final List<TestStepResult> results = new ArrayList<>();
	private String reason;

	public WsdlTestCaseRunner(WsdlTestCase testCase) {
		this.testCase = testCase;
	}

	public WsdlTestCase getTestCase() {
		return testCase;
	}

	public WsdlTestRunContext getRunContext() {
		return runContext;
	}

	public List<TestStepResult> getResults() {
		return results;
	}

	public void fail(String reason) {
		this.reason = reason;
	}

	/** Why the run failed, or null while it has not. */
	public String getReason() {
		return reason;
	}
}
