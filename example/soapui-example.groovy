// Plays SoapUI's part with the stand-in in stubs/: performs each action of the test suite's menu,
// then runs one test case with its setup script, a Groovy step, a failing UI step and its teardown script.
import com.eviware.soapui.impl.wsdl.WsdlProject
import com.eviware.soapui.impl.wsdl.WsdlTestSuite
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner
import com.eviware.soapui.model.testsuite.TestStepResult
import customeElementEnhancements.ElementryFunctions
import org.apache.log4j.BasicConfigurator
import org.apache.log4j.Logger
import soapui.com.fundtech.addons.SetupScript
import soapui.com.fundtech.addons.TearDownScript
import soapui.com.fundtech.addons.XmlWriter
import soapui.com.fundtech.addons.usefulFunctions

BasicConfigurator.configure()
def log = Logger.getLogger("groovy.log")
def folder = File.createTempDir()
def project = new WsdlProject(new File(folder, "Payments.xml").path)
project.setPropertyValue("ConnectionStr", "jdbc:h2:mem:example")
project.setPropertyValue("UI_SCREEN_SHOT_FOLDER_PATH", folder.path)
def suite = new WsdlTestSuite(project, "Payments")
def testCase = suite.addNewTestCase("Pay")
["Request": "", "QC_TEST_ID": "101", "<Payment>": "", "    <Amount@currency@>": "10@EUR", "    <Payer>": "",
 "        <Name>": "Ann", "TRANSACTIONS": "<Tx>1</Tx>"].each { name, value -> testCase.setPropertyValue(name, value) }
["Refund": null, "Cancel": "102", "Reverse": "102"].each { name, id ->
	suite.addNewTestCase(name).setPropertyValue("QC_TEST_ID", id)
}

// The test suite's menu: each action mapped into WsdlTestSuiteActions, as the actions file holds it.
def tns = new groovy.xml.Namespace("http://eviware.com/soapui/config")
def actions = new XmlParser().parse(new File("actions/testsuite-actions.xml"))
actions[tns.actionGroup].find { it.@id == "WsdlTestSuiteActions" }[tns.actionMapping].each { mapping ->
	def action = Class.forName(actions[tns.action].find { it.@id == mapping.@actionId }.@actionClass).newInstance()
	println "== ${action.name}"
	action.perform(suite, null)
}

// One test case's run.
testCase.addTestStep("Build request")
testCase.addTestStep("Open page")
def testRunner = new WsdlTestCaseRunner(testCase)
def context = testRunner.runContext

new SetupScript(testRunner, log).doAll()
context.currentStepIndex = 0
new XmlWriter(testRunner).createXml().setXmlToFirstProperty()
println "== Request\n" + testCase.getPropertyValue("Request")
println "== XPath " + usefulFunctions.ignoreNameSpaces("/Payment/Payer/Name")
context.currentStepIndex = 1
ElementryFunctions.initialize()
context.getProperty("myLog").info("UI step fails")
testRunner.results << ([getStatus: { TestStepResult.TestStepStatus.FAILED }, getTestStep: { testCase.getTestStepAt(1) }] as TestStepResult)
new TearDownScript(testRunner).doAll()
println "== Screenshot " + folder.listFiles().find { it.directory }.listFiles()[0]
