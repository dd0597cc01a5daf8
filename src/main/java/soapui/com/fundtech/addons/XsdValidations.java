package soapui.com.fundtech.addons;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public class XsdValidations {
	private Source schemaFile = null;
	private Source xmlFile = null;

	public XsdValidations(String sSchemaPath, String sFilePath) throws SAXException, IOException {

		schemaFile = new StreamSource(new File(sSchemaPath));
		xmlFile = new StreamSource(new File(sFilePath));

		SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		Schema schema = schemaFactory.newSchema(schemaFile);
		Validator validator = schema.newValidator();

		try {
			// An invalid document is reported on standard output and then thrown to the caller, as
			// is a schema that fails to parse or a file that cannot be read.
			validator.validate(xmlFile);
			System.out.println(xmlFile.getSystemId() + " is valid");
		} catch (SAXException e) {
			System.out.println(xmlFile.getSystemId() + " is NOT valid");
			System.out.println("Reason: " + e.getLocalizedMessage());
			throw e;
		}
	}

}
