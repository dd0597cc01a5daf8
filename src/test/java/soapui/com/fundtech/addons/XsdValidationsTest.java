/*
 * Tests XsdValidations, whose constructor checks an XML file against an XSD file and prints the
 * result. A valid file gives one "is valid" line. An invalid one gives "is NOT valid" and then a
 * "Reason:" line, and the constructor throws SAXException. A schema file that does not exist also
 * ends in SAXException.
 */
package soapui.com.fundtech.addons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

public class XsdValidationsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the content as UTF-8 into a new file in the temporary folder and returns its path.
	 */
	private String file(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file.getPath();
	}

	@Test
	public void reportsWhetherTheFileIsValidAndWhyNot() throws Exception {
		String schema = file("n.xsd", "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"n\" type=\"xs:int\"/></xs:schema>");
		String valid = file("valid.xml", "<n>1</n>");
		String invalid = file("invalid.xml", "<n>one</n>");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new XsdValidations(schema, valid);
			assertThrows(SAXException.class, () -> new XsdValidations(schema, invalid));
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\n");
		// Three lines: one for the valid file and two for the invalid one.
		assertEquals(3, lines.length);
		assertTrue(lines[0], lines[0].endsWith("valid.xml is valid"));
		assertTrue(lines[1], lines[1].endsWith("invalid.xml is NOT valid"));
		assertTrue(lines[2], lines[2].startsWith("Reason: ") && lines[2].contains("one"));
		// This call runs after System.out is restored, so nothing it prints counts among the lines
		// above.
		assertThrows(SAXException.class, () -> new XsdValidations(new File(folder.getRoot(), "none.xsd").getPath(), valid));
	}
}
