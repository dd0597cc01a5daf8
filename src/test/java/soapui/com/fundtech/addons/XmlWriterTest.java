/*
 * Tests XmlWriter, which builds XML from a case's properties: a property named as a tag, such as "
 * <A>", becomes an element nested by its leading spaces, with the property's value as its text.
 * Setup runs first, because the writer reads the context it fills. createXml builds the document,
 * and then setXmlToFirstProperty or getXmlAsString reads it out.
 */
package soapui.com.fundtech.addons;

import static org.junit.Assert.assertEquals;
import static soapui.com.fundtech.addons.TestRuns.LOG;
import static soapui.com.fundtech.addons.TestRuns.runner;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner;

import groovy.util.XmlParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlWriterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private XmlWriter writer(WsdlTestCaseRunner runner) throws Exception {
		new SetupScript(runner, LOG).doAll();
		return new XmlWriter(runner);
	}

	@Test
	public void writesTheTagPropertiesAsXmlIntoTheFirstProperty() throws Exception {
		// "Request", the first property, receives the output. Empty and its child None have no
		// values, so both are dropped, while B is kept because its child C holds 2.
		WsdlTestCaseRunner runner = runner(folder.getRoot(), null, "Request", "", "<Root>", "", "    <Empty>", "",
				"        <None>", "", "    <A>", "1", "    <B>", "", "        <C>", "2");
		writer(runner).createXml().setXmlToFirstProperty();
		assertEquals("<Root>\n  <A>1</A>\n  <B>\n    <C>2</C>\n  </B>\n</Root>\n", runner.getTestCase().getPropertyValue("Request"));
	}

	@Test
	public void attributesTakeTheValuesPartsInOrderAndUnfilledOnesStayEmpty() throws Exception {
		// "t@1@" splits in order: t becomes Doc's text, 1 becomes Ver, and Kind gets no part, so
		// it stays "".
		WsdlTestCaseRunner runner = runner(folder.getRoot(), null, "<Root>", "", "    <Doc@Ver@Kind@>", "t@1@",
				"    <Note@Lang@>", "", "        <Text>", "x");
		assertEquals("<Root>\n  <Doc Kind=\"\" Ver=\"1\">t</Doc>\n  <Note Lang=\"\">\n    <Text>x</Text>\n  </Note>\n</Root>\n",
				writer(runner).createXml().getXmlAsString());
	}

	@Test
	public void thePrefixGoesOnTopLevelTagsAndOnTheTransactionsOwnTagsOnly() throws Exception {
		// The TRANSACTIONS value is appended under the root. The prefix goes on the root, on its
		// direct children and on Tx, but not on Sub or TxId.
		WsdlTestCaseRunner runner = runner(folder.getRoot(), null, "<Root>", "", "    <Id>", "5", "    <Grp>", "", "        <Sub>", "6",
				"TRANSACTIONS", "<Tx><TxId>Tx</TxId></Tx>\n<Root>2</Root>");
		assertEquals("<p:Root xmlns:p=\"urn:t\">\n  <p:Id>5</p:Id>\n  <p:Grp>\n    <Sub>6</Sub>\n  </p:Grp>\n  <p:Tx>\n    <TxId>Tx</TxId>\n  </p:Tx>\n"
				+ "  <p:Root>2</p:Root>\n</p:Root>\n",
				writer(runner).setNameSpace("xmlns:p=\"urn:t\"").setNameSpacePrefix("p").createXml().getXmlAsString());
	}

	@Test
	public void printNodeToStringIndentsTheNode() throws Exception {
		// Text is printed on its own line, with each level indented two spaces.
		assertEquals("<a>\n  <b>\n    1\n  </b>\n</a>\n", XmlWriter.printNodeToString(new XmlParser().parseText("<a><b>1</b></a>")));
	}
}
