/*
 * Checks that usefulFunctions.ignoreNameSpaces rewrites each element step of an XPath into a
 * local-name() test, keeping positions, predicates, attribute steps and the // axis.
 */
package soapui.com.fundtech.addons;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UsefulFunctionsTest {
	@Test
	public void ignoreNameSpacesMatchesElementsByLocalName() {
		assertEquals("/*[local-name() = 'Root']/*[local-name() = 'Item'][2]/@id", usefulFunctions.ignoreNameSpaces("/Root/Item[2]/@id"));
		assertEquals("//*[local-name() = 'Item']", usefulFunctions.ignoreNameSpaces("//Item"));
		assertEquals("/*[local-name() = 'Root']/*[local-name() = 'Item'][Code/Value = 'x']", usefulFunctions.ignoreNameSpaces("/Root/Item[Code/Value = 'x']"));
	}
}
