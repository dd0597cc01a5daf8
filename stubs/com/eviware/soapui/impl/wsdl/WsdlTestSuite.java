// Stand-in for SoapUI's API, shaped as SoapUI's own: its model needs config classes that no
// registry serves. Not packed into the jar.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;

import java.util.ArrayList;
import java.util.List;

public class WsdlTestSuite implements TestSuite {
	private final WsdlProject project;
	private final String name;
	private final List<WsdlTestCase> testCases = new ArrayList<>();

	public WsdlTestSuite(WsdlProject project, String name) {
		this.project = project;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public WsdlProject getProject() {
		return project;
	}

	public WsdlTestCase addNewTestCase(String name) {
		WsdlTestCase testCase = new WsdlTestCase(this, name);
		testCases.add(testCase);
		return testCase;
	}

	public int getTestCaseCount() {
		return testCases.size();
	}

	public WsdlTestCase getTestCaseAt(int index) {
		return testCases.get(index);
	}

	public int getIndexOfTestCase(TestCase testCase) {
		return testCases.indexOf(testCase);
	}
}
