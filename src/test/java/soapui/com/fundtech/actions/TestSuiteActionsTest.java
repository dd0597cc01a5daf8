/*
 * Checks the test suite's popup-menu actions the way the host builds them. menu reads the action
 * definitions file, keeps only the actions mapped into the WsdlTestSuiteActions group, and creates
 * each one from its class name. perform runs an action and returns what it printed, since
 * UISupport.showInfoMessage writes its message to standard output. suite builds a suite of named
 * cases, each carrying a QC_TEST_ID. The tests compare the printed text of the duplicate-id check
 * and of the two workbook actions.
 */
package soapui.com.fundtech.actions;

import static org.junit.Assert.assertEquals;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TestSuiteActionsTest {
	/**
	 * Namespace of the action, actionGroup and actionMapping elements; getElementsByTagNameNS
	 * matches on it, so elements in any other namespace are not found.
	 */
	private static final String NS = "http://eviware.com/soapui/config";

	/** The test suite's menu: each action mapped into WsdlTestSuiteActions, created from its class. */
	@SuppressWarnings("unchecked")
	private static Map<String, AbstractSoapUIAction<WsdlTestSuite>> menu() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getElementsByTagNameNS would match no element at all.
		factory.setNamespaceAware(true);
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		Document file = factory.newDocumentBuilder().parse(new File("actions/testsuite-actions.xml"));
		Map<String, String> classes = new HashMap<>();
		// First pass over the whole file maps each action id to its class name, because a mapping
		// names only the actionId.
		NodeList actions = file.getElementsByTagNameNS(NS, "action");
		for (int i = 0; i < actions.getLength(); i++)
			classes.put(((Element) actions.item(i)).getAttribute("id"), ((Element) actions.item(i)).getAttribute("actionClass"));
		Map<String, AbstractSoapUIAction<WsdlTestSuite>> menu = new HashMap<>();
		NodeList groups = file.getElementsByTagNameNS(NS, "actionGroup");
		for (int i = 0; i < groups.getLength(); i++) {
			// Mappings of other groups are skipped, so only the test suite's own menu is built.
			if (!((Element) groups.item(i)).getAttribute("id").equals("WsdlTestSuiteActions")) continue;
			NodeList mappings = ((Element) groups.item(i)).getElementsByTagNameNS(NS, "actionMapping");
			for (int j = 0; j < mappings.getLength(); j++) {
				// Each action class is created through its no-argument constructor; actions are
				// keyed by getName, so two actions with one name keep only the last.
				AbstractSoapUIAction<WsdlTestSuite> action = (AbstractSoapUIAction<WsdlTestSuite>) Class
						.forName(classes.get(((Element) mappings.item(j)).getAttribute("actionId"))).newInstance();
				menu.put(action.getName(), action);
			}
		}
		return menu;
	}

	/** What performing the action shows. */
	private static String perform(AbstractSoapUIAction<WsdlTestSuite> action, WsdlTestSuite suite) {
		// The real stream is saved so the finally block can restore it even when perform throws.
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(shown, true));
		try {
			action.perform(suite, null);
		} finally {
			System.setOut(out);
		}
		// trim drops the newline that println adds after the last line.
		return shown.toString().trim();
	}

	private static WsdlTestSuite suite(String... namesAndIds) {
		WsdlTestSuite suite = new WsdlTestSuite(new WsdlProject(new File("target/no-such/Project.xml").getAbsolutePath()), "Suite");
		// Arguments come in pairs, a name and then its id; a null id stores the property as null.
		for (int i = 0; i < namesAndIds.length; i += 2)
			suite.addNewTestCase(namesAndIds[i]).setPropertyValue("QC_TEST_ID", namesAndIds[i + 1]);
		return suite;
	}

	@Test
	public void qcTestIdCheckReportsMissingIdsAndEveryCaseSharingOne() throws Exception {
		AbstractSoapUIAction<WsdlTestSuite> check = menu().get("QC_TEST_ID Dupex Check");
		// Ids 7, null, 7, 7, 8: A (index 0) pairs with C (2) and with D (3); B (1) is missing; E's
		// 8 is unique and goes unreported.
		WsdlTestSuite suite = suite("A", "7", "B", null, "C", "7", "D", "7", "E", "8");
		String report = "(index:0) \"A\"\n(index:2) \"C\"\nHave the same QC_TEST_ID = 7\n\n"
				+ "(index:0) \"A\"\n(index:3) \"D\"\nHave the same QC_TEST_ID = 7\n\n"
				+ "(index:1) \"B\"\nIs missing QC_TEST_ID";
		assertEquals(report, perform(check, suite));
		// A second run on the same suite gives the same report, so the check keeps nothing between
		// runs.
		assertEquals(report, perform(check, suite));
		// When every case has a distinct, set id, only the success line is printed.
		assertEquals("All QC_TEST_ID properties are Set", perform(check, suite("A", "7", "B", "8")));
	}

	@Test
	public void openExcelFileAndReplaceAllReportAMissingWorkbook() throws Exception {
		Map<String, AbstractSoapUIAction<WsdlTestSuite>> menu = menu();
		// The group maps three actions, and the two workbook actions both print the same error on
		// an empty suite.
		assertEquals(3, menu.size());
		for (String name : new String[] { "Open Excel File", "Replace All" })
			assertEquals("Error Opening Excel file, please check the trace", perform(menu.get(name), suite()));
	}
}
