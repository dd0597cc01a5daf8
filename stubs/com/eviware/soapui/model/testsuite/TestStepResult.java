// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.model.testsuite;

public interface TestStepResult {
	enum TestStepStatus {
		OK, FAILED
	}

	TestStepStatus getStatus();

	TestStep getTestStep();
}
