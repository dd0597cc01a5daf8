/*
 * Cleans up after a test case run using state left by SetupScript. The constructor takes the Log
 * from the run context and finds the first step result that is not OK. doAll closes the JDBC
 * connection and the Groovy Sql object stored by SetupScript, then in a finally block calls
 * terminateUIDriverOnError. When a step failed and ElementryFunctions is initialized, that method
 * saves a screenshot under a dated folder and ends the UI driver. Errors in either phase are
 * logged, mark the run failed and are rethrown.
 */
package soapui.com.fundtech.addons;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

import customeElementEnhancements.ElementryFunctions;

import groovy.sql.Sql;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ends a test case run: closes the DB objects from SetupScript and, when a step failed and the UI
 * driver is up, takes a screenshot and stops it.
 */
public class TearDownScript 
{
	private final String className = "TearDownScript";
	private TestCaseRunner testRunner = null;
	private TestCase testCase = null;
	private TestCaseRunContext context = null;
	private String testCaseName = "";
	private Log myLog;
	private TestStep failedStep = null;
	private static final String SCREEN_SHOT_FOLDER_PATH_PROPERTY_NAME = "UI_SCREEN_SHOT_FOLDER_PATH";
	
	public TearDownScript(TestCaseRunner sTestRunner) 
	{
		testRunner = sTestRunner;
		testCase = testRunner.getTestCase();
		testCaseName = new StringBuilder().append("[").append(testCase.getName()).append("] - ").toString();
		context = testRunner.getRunContext();
		// Depends on SetupScript having stored its Log under myLog in this same run context before
		// this constructor runs.
		myLog = (Log) context.getProperty(SetupScript.MY_LOG_NAME);
		myLog.info(new StringBuilder().append(testCaseName).append("Start TearDown Script").toString());
		// Computed once here from the results recorded so far, so steps that run after
		// construction do not change the decision in terminateUIDriverOnError.
		failedStep = getFailingStep();
	}

	public TearDownScript closeDBConnection() throws Exception 
	{
	    try 
	    {
	        // The connection is closed before its Sql wrapper. If the first close throws, the
	        // second is skipped, the run is marked failed and the exception propagates.
	        Connection connection = (Connection) context.getProperty(SetupScript.SQL_CONNECTION_NAME);
	        connection.close();
	        Sql sql = (Sql) context.getProperty(SetupScript.SQL_PROPERTY_NAME);
	        sql.close();
	        return this;
	    }
	    catch (Exception e) {
		    	String error = "ERROR: Failed to close connections";
		        myLog.info(error);
		        testRunner.fail(error);
		        throw e;
        }
	}
	
	/**
	 * Acts only when a step failed and ElementryFunctions.isInitialized().
	 */
	public void terminateUIDriverOnError() throws Exception 
	{
	    myLog.info("TearDownScript.terminateUIDriverOnError");

		if(failedStep != null && ElementryFunctions.isInitialized())
		{
		    myLog.info("The ElementryFunctions is Initialized, taking ScreenShot and terminating");
	        myLog.info("Presiding step has failed");
	        //Take screen shot and terminate after exception
	        terminateUIDriverOnErrorInner();
		}
		else
		    myLog.info("No step has failed or the ElementryFunctions is not Initialized, no need to terminate");
	}

	private void terminateUIDriverOnErrorInner() throws Exception
	{
	    try 
	    {
            // Read from the project, not the test case, so every case in the project shares one
            // screenshot root folder.
            String screenShotFolderPath = testCase.getTestSuite().getProject().getPropertyValue(SCREEN_SHOT_FOLDER_PATH_PROPERTY_NAME);

            Date today = new Date();
            String todayDate = new SimpleDateFormat("dd.MM.yyyy").format(today);
            // Screenshots go to <UI_SCREEN_SHOT_FOLDER_PATH>/dd.MM.yyyy; mkdir creates only this
            // last level, so the configured folder must already exist.
            File folderPath = new File(new StringBuilder().append(screenShotFolderPath).append(File.separator).append(todayDate).toString());
        	if(!folderPath.exists()) folderPath.mkdir();
        	
        	// Uses the same Date as the folder name, so the folder and the file describe one
        	// moment; two failures within the same second produce the same file name.
        	String fileName = new SimpleDateFormat("HH.mm.ss").format(today);
        	
            myLog.info(new StringBuilder()
                            .append("The screenShot path is: ")
                            .append(folderPath.getPath())
                            .append(File.separator)
                            .append(fileName)
                            .toString());

            ElementryFunctions.takeScreenShot(folderPath.getPath(),fileName);
            // Termination runs only after the screenshot, so a failed screenshot skips it and goes
            // to the catch below.
            ElementryFunctions.terminateAfterException();
            
	    }
	    catch (Exception e) {
	        String error = "ERROR: Failed to terminateAfterException";
	        myLog.info( error );
	        testRunner.fail(error);
	        throw e;
	    }
        
        
	}
	
	/**
	 * Returns the step of the first result, in result order, whose status is anything but OK;
	 * returns null when every result is OK or there are none.
	 */
	private TestStep getFailingStep() {
		
		for (TestStepResult testStepResult : testRunner.getResults())
		    if(testStepResult.getStatus() != TestStepResult.TestStepStatus.OK)
		        return testStepResult.getTestStep();
		
		return null;
	}
	
    
	public void doAll() throws Exception 
	{
		// If closing fails, terminateUIDriverOnError still runs before the exception propagates.
		try
		{
			closeDBConnection();
		}
		finally {
			terminateUIDriverOnError();
		}
		
		// Reached only when both cleanup steps finished without throwing.
		myLog.info(new StringBuilder().append(testCaseName).append("Finished TearDown Script").toString());
	}
}
