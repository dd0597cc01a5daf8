// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.model.testsuite;

import java.util.List;

public interface TestCaseRunner {
	TestCase getTestCase();

	TestCaseRunContext getRunContext();

	void fail(String reason);

	List<TestStepResult> getResults();
}
