/*
 * Prepares a test case run. The constructor logs the start. doAll then blanks empty properties,
 * puts the Log into the run context, and opens a JDBC connection from the project's ConnectionStr
 * property, storing the connection and a Groovy Sql wrapper in the context as well. TearDownScript
 * later reads the same context keys, so this setup has to run first. Each step method returns
 * this, so the steps can also be chained one by one.
 */
package soapui.com.fundtech.addons;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;

import groovy.sql.Sql;

import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.log4j.Logger;

class SetupScript 
{
	private TestCase testCase = null;
	private TestCaseRunContext context = null;
	private String testCaseName = "";
	private Log myLog;

	static final String CONNECTION_STR = "ConnectionStr";
	/**
	 * sql, conn and myLog are run-context keys that TearDownScript reads back, and XmlWriter also
	 * reads myLog, so these values must stay in step with those readers.
	 */
	static final String SQL_PROPERTY_NAME = "sql";
	static final String SQL_CONNECTION_NAME = "conn";
	static final String MY_LOG_NAME = "myLog";
	static final String SCRIPT_LOG_NAME = "scriptLog";
	
	
	public SetupScript(TestCaseRunner testRunner, Logger sLog) 
	{
		testCase = testRunner.getTestCase();
		testCaseName = new StringBuilder().append("[").append(testCase.getName()).append("] - ").toString();
		context = testRunner.getRunContext();
		myLog = new Log(context,sLog);
		myLog.info(new StringBuilder().append(testCaseName).append("Start Setup Script").toString());
	}

	public SetupScript resetProperties() 
	{
		String propertyValue = "";
		for(String propertyName: testCase.getPropertyNames())
		{
			// A value that is null or only whitespace, such as "   ", becomes ""; properties
			// holding text keep their value.
			propertyValue = testCase.getPropertyValue(propertyName);
			//Reset only properties which contain no value
			if(propertyValue == null || propertyValue.trim().length() == 0) testCase.setPropertyValue(propertyName,"");
		}
		return this;
		
	}
	public SetupScript createDBConnection() 
	{
		// Connect to DB Create a sql object that can be used as global
		try 
		{
			// On any failure, such as a missing driver or a bad URL, only a log line is written
			// and neither context key is set, so the run continues without a database.
			Connection conn = DriverManager.getConnection(testCase.getTestSuite().getProject().getPropertyValue(CONNECTION_STR));
			Sql sql = new Sql(conn);
			context.setProperty(SQL_PROPERTY_NAME, sql);
			context.setProperty(SQL_CONNECTION_NAME, conn);
		} catch (Exception e) {
			    myLog.info("ERROR: Failed to connect, please check the DB is up");
		}
		return this;
	}

	public SetupScript createMyLogObject() 
	{
		// set log object into context, in order to be used 
		context.setProperty(MY_LOG_NAME, myLog);
		return this;
	}
	
	public void doAll() 
	{
		resetProperties();
		createMyLogObject();
		// The log is placed in the context before the connection attempt, and a failed attempt is
		// reported through it.
		createDBConnection();
		myLog.info(new StringBuilder().append(testCaseName).append("Finished Setup Script").toString());

	}
	
}
