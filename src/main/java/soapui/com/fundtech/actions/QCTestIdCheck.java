/*
 * Checks a test suite's cases for a missing or repeated QC_TEST_ID property and shows all findings
 * in one info dialog. perform copies each case and its id into two index-aligned lists, validate
 * drains both lists from the front while building messages, and printMessageToScreen shows them or
 * a success line. The lists and the message buffer are fields, so perform must run the three steps
 * in this order. validate leaves both lists empty, so the next run starts clean.
 */
package soapui.com.fundtech.actions;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.util.LinkedList;

public class QCTestIdCheck extends AbstractSoapUIAction<WsdlTestSuite>{
	private final String QC_ID_PROPERTY_NAME = "QC_TEST_ID";
	/**
	 * Holds each case's id at the same position as that case in testCases; the two lists must
	 * always be changed together, or ids get paired with the wrong cases.
	 */
	private LinkedList<String> QCIds = new LinkedList<String>();
	private LinkedList<TestCase> testCases = new LinkedList<TestCase>();
	
	WsdlTestSuite testSuite;
	private StringBuilder outputMessage;
	
	public QCTestIdCheck()
	{
		super("QC_TEST_ID Dupex Check", "Validate that there is no QC_TEST_ID Duplications");
	}

	public void perform(WsdlTestSuite testSuite, Object param) {
	    	SoapUI.log("Validating QC_TEST_ID properties");

		this.testSuite = testSuite;
		outputMessage = new StringBuilder();
        loadData(testSuite);
        validate();
    	printMessageToScreen();
	    
	}

	private void loadData(WsdlTestSuite testSuite) {
		int testCount = testSuite.getTestCaseCount();
		TestCase testCase;
		for(int i = 0; i < testCount; i++)
		{
			testCase = testSuite.getTestCaseAt(i);
			testCases.addLast(testCase);
			QCIds.addLast(testCase.getPropertyValue(QC_ID_PROPERTY_NAME));
		}
		
	}
	
	/**
	 * Example: ids A, B, A, A for cases 0 to 3. Case 0 takes A, the remaining ids are B, A, A, so
	 * cases 2 and 3 are found and removed, giving the reports 0/2 and 0/3. Case 1 then takes B and
	 * finds no match. Cases 2 and 3 are never reported as a pair with each other.
	 */
	private void validate() {
		//Go over all QC Id's, 
		String QCIDpropertyValue;
		TestCase testCase;
		String testCaseName;
		String duplicateTestCaseName;
		TestCase duplicateTestCase;
		int index;
		while((testCase = testCases.pollFirst()) != null)
		{
			// A null value, as for a case without the property, counts as missing, the same as an
			// empty string.
			QCIDpropertyValue = QCIds.pollFirst();
			testCaseName = testCase.getName();
			// report on empty QC Id but continue
			if(QCIDpropertyValue == null || QCIDpropertyValue.length() == 0)
			{
				outputMessage.append
				(
				     new StringBuilder("(index:").append(testSuite.getIndexOfTestCase(testCase)).append(") \"").append(testCaseName).append("\"\n")
				    .append("Is missing ").append(QC_ID_PROPERTY_NAME).append("\n\n")
				    .toString()
				);
			}
			// check that there is no Duplicate QC Id's, 
			else while((index = QCIds.indexOf(QCIDpropertyValue)) != -1)
			{
				// Each match leaves both lists so it is not reported again; the case is reported
				// with every other case that shares its id.
				duplicateTestCase = testCases.remove(index);
				duplicateTestCaseName = duplicateTestCase.getName();
				QCIds.remove(index);

				outputMessage.append
				(
				     new StringBuilder("(index:").append(testSuite.getIndexOfTestCase(testCase)).append(") \"").append(testCaseName).append("\"\n")
				    .append("(index:").append(testSuite.getIndexOfTestCase(duplicateTestCase)).append(") \"").append(duplicateTestCaseName).append("\"\n")
				    .append("Have the same ").append(QC_ID_PROPERTY_NAME).append(" = ").append(QCIDpropertyValue).append("\n\n")
				    .toString()
				);
			}
		
		}
	}
	

	private void printMessageToScreen() {
		// An empty buffer means no case was reported, so the success text is shown instead.
		if(outputMessage.length() == 0)
		{
			outputMessage.append("All ").append(QC_ID_PROPERTY_NAME).append(" properties are Set");
		}
		UISupport.showInfoMessage(outputMessage.toString());
	}

}
