package soapui.com.fundtech.addons;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner;

import java.io.File;

import org.apache.log4j.Logger;

/** A run of test case "Case", as SoapUI starts one. */
class TestRuns {
	static final Logger LOG = Logger.getLogger("test");

	/** The project keeps its screenshots in folder; the case has the given properties, in order. */
	static WsdlTestCaseRunner runner(File folder, String connectionStr, String... namesAndValues) {
		WsdlProject project = new WsdlProject(new File(folder, "Project.xml").getPath());
		project.setPropertyValue("ConnectionStr", connectionStr);
		project.setPropertyValue("UI_SCREEN_SHOT_FOLDER_PATH", folder.getPath());
		WsdlTestCase testCase = new WsdlTestSuite(project, "Suite").addNewTestCase("Case");
		for (int i = 0; i < namesAndValues.length; i += 2)
			testCase.setPropertyValue(namesAndValues[i], namesAndValues[i + 1]);
		return new WsdlTestCaseRunner(testCase);
	}
}
