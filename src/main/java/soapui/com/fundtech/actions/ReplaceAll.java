/*
 * Suite-level action that opens the project's companion .xls file, found by swapping the project
 * file's .xml ending, in the system's default program.
 */
package soapui.com.fundtech.actions;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.awt.Desktop;
import java.io.File;

public class ReplaceAll extends AbstractSoapUIAction<WsdlTestSuite>{
	public ReplaceAll()
	{
		super("Replace All", "Replace Value in the Project");
	}

	public void perform(WsdlTestSuite testSuite, Object param) {
		String projectPath = testSuite.getProject().getPath();
		String fullPath = projectPath.replaceAll("\\.xml$",".xls");
	    try
	    {
	    	// Desktop.open throws when the file does not exist or no program handles it; the catch
	    	// turns that into a dialog plus a logged stack trace.
	    	Desktop.getDesktop().open(new File(fullPath));
	    }
	    catch(Exception e)
	    {
	    	UISupport.showInfoMessage("Error Opening Excel file, please check the trace");
	    	SoapUI.logError(e);
	    }
		
	}

}
