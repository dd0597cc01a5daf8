/*
 * Tests SetupScript, TearDownScript and Log against a case run built by TestRuns.runner, with a
 * temporary folder as the screenshot folder. Setup has to run first: it blanks empty case
 * properties and puts myLog, conn and sql into the run context that the teardown reads. The
 * teardown closes conn, saves a screenshot for a failed step and stops the UI driver. With a
 * connection string that cannot be opened, setup leaves conn and sql unset, and the teardown
 * throws after failing the run. Log lines are prefixed with the case name and the current step, or
 * the calling ones.
 */
package soapui.com.fundtech.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static soapui.com.fundtech.addons.TestRuns.LOG;
import static soapui.com.fundtech.addons.TestRuns.runner;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestRunContext;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

import customeElementEnhancements.ElementryFunctions;

import groovy.sql.Sql;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The setup and teardown scripts, and the log lines they write. */
public class ScriptsTest {
	/**
	 * Each test gets a fresh folder, deleted after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void setupBlanksEmptyPropertiesAndOpensTheDatabase() throws Exception {
		// Each test names its own in-memory H2 database. The whitespace-only and the null value
		// both become empty, while " x " keeps its spaces because it has text.
		WsdlTestCaseRunner runner = runner(folder.getRoot(), "jdbc:h2:mem:setup", "Blank", " \t", "Unset", null, "Kept", " x ");
		new SetupScript(runner, LOG).doAll();
		WsdlTestCase testCase = runner.getTestCase();
		assertEquals("", testCase.getPropertyValue("Blank"));
		assertEquals("", testCase.getPropertyValue("Unset"));
		assertEquals(" x ", testCase.getPropertyValue("Kept"));
		WsdlTestRunContext context = runner.getRunContext();
		assertTrue(context.getProperty("myLog") instanceof Log);
		// isValid waits at most one second.
		assertTrue(((Connection) context.getProperty("conn")).isValid(1));
		assertEquals(1, ((Sql) context.getProperty("sql")).firstRow("SELECT 1 AS ONE").get("ONE"));
	}

	@Test
	public void teardownClosesTheConnectionAndSavesAScreenshotOfTheUIDriverAfterAFailedStep() throws Exception {
		WsdlTestCaseRunner runner = runner(folder.getRoot(), "jdbc:h2:mem:teardown");
		new SetupScript(runner, LOG).doAll();
		// The driver must be started, since the teardown takes its screenshot through it; this
		// needs a display.
		ElementryFunctions.initialize();
		TestStep step = runner.getTestCase().addTestStep("Open page");
		// A result that reports step "Open page" as failed, which makes the teardown save a
		// screenshot.
		runner.getResults().add(new TestStepResult() {
			public TestStepStatus getStatus() {
				return TestStepStatus.FAILED;
			}

			public TestStep getTestStep() {
				return step;
			}
		});
		new TearDownScript(runner).doAll();
		assertTrue(((Connection) runner.getRunContext().getProperty("conn")).isClosed());
		// Screenshots go into a subfolder of UI_SCREEN_SHOT_FOLDER_PATH named after today's date
		// as dd.MM.yyyy.
		File[] shots = new File(folder.getRoot(), new SimpleDateFormat("dd.MM.yyyy").format(new Date())).listFiles();
		assertEquals(1, shots.length);
		assertTrue(shots[0].getName().endsWith(".png"));
		assertFalse(ElementryFunctions.isInitialized());
		// A null reason means the teardown did not fail the run.
		assertNull(runner.getReason());
	}

	@Test
	public void aBadConnectionStrLeavesTheDatabaseUnsetAndFailsTheTeardown() throws Exception {
		WsdlTestCaseRunner runner = runner(folder.getRoot(), "jdbc:none:here");
		new SetupScript(runner, LOG).doAll();
		assertTrue(runner.getRunContext().hasProperty("myLog"));
		assertFalse(runner.getRunContext().hasProperty("conn"));
		assertFalse(runner.getRunContext().hasProperty("sql"));
		// The reason is recorded before the exception escapes.
		assertThrows(NullPointerException.class, () -> new TearDownScript(runner).doAll());
		assertEquals("ERROR: Failed to close connections", runner.getReason());
	}

	@Test
	public void logLinesNameTheCaseAndItsStep() {
		// A null connection string is enough here, because Log needs no setup.
		WsdlTestCaseRunner runner = runner(folder.getRoot(), null);
		runner.getTestCase().addTestStep("Open");
		runner.getTestCase().addTestStep("Check");
		// Index 1 makes "Check" the current step, so it is the one named in the prefix.
		runner.getRunContext().setCurrentStepIndex(1);
		assertEquals("[Case][Check] - text", new Log(runner.getRunContext(), LOG).info("text"));
	}

	@Test
	public void aCaseRunByARunTestCaseStepLogsUnderTheCallingCase() {
		WsdlTestCaseRunner calling = runner(folder.getRoot(), null);
		calling.getTestCase().addTestStep("Open");
		calling.getTestCase().addTestStep("Run Called");
		calling.getRunContext().setCurrentStepIndex(1);
		// The called case's context carries the calling step and the calling context under Log's
		// keys, so the line names "Case" and "Run Called", not "Called".
		WsdlTestRunContext called = new WsdlTestCaseRunner(calling.getTestCase().getTestSuite().addNewTestCase("Called")).getRunContext();
		called.setProperty(Log.CallingRunTestCaseStep, calling.getTestCase().getTestStepAt(1));
		called.setProperty(Log.CallingTestRunContext, calling.getRunContext());
		assertEquals("[Case][Run Called] - text", new Log(called, LOG).info("text"));
	}
}
