/*
 * Writes a log4j info line prefixed with the running test case and current step, for example
 * "[Login][Send] - text", and returns that line. When a called test case's context carries the
 * CallingRunTestCaseStep marker, the calling context is used instead, so the lines name the outer
 * case.
 */
package soapui.com.fundtech.addons;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;

import org.apache.log4j.Logger;

public class Log{
	private TestCaseRunContext context;
	private Logger log;
	static final String CallingRunTestCaseStep = "#CallingRunTestCaseStep#";
	static final String CallingTestRunContext = "#CallingTestRunContext#";
	
	
	public Log(TestCaseRunContext sContext, Logger sLog) {
		context = sContext;
		log = sLog;
	}


	@SuppressWarnings("deprecation")
	public String info(String info) {
		String callingStepName = "";
		String callingTestCaseName = "";
		TestCase testCase = null;
		 //Pass on the context in case of dealing with a runTestCase step
	 	while(context.hasProperty(CallingRunTestCaseStep)) context = (TestCaseRunContext) context.getProperty(CallingTestRunContext);

		testCase = context.getTestRunner().getTestCase();
		int stepCount = testCase.getTestStepCount();
		int stepIndex = context.getCurrentStepIndex();
		// Out-of-range indexes leave the step part empty, giving "[Case] - text".
		if(stepIndex >= 0 && stepIndex < stepCount)
		{
	    	// The step name is taken from the context's test case, while the case name below comes
	    	// from the runner's test case.
	    	callingStepName =  new StringBuilder().append("[").append(context.getTestCase().getTestStepAt(stepIndex).getName()).append("]").toString();
	
		}
		callingTestCaseName =  new StringBuilder().append("[").append(testCase.getName()).append("]").toString();
		String trace = new StringBuilder().append(callingTestCaseName).append(callingStepName).append
				(" - ").append(info).toString();
		log.info(trace);
		return trace;
	}
	
}
