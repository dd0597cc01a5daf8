/*
 * Opens the spreadsheet that sits beside the suite's project file in the desktop's default
 * application, and shows a dialog and logs the error if that fails.
 */
package soapui.com.fundtech;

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
		// The regex is anchored at the end, so only a trailing .xml is swapped: /p/Bank.xml gives
		// /p/Bank.xls, and a path without that ending is used unchanged.
		String fullPath = projectPath.replaceAll("\\.xml$",".xls");
	    try
	    {
	    	Desktop.getDesktop().open(new File(fullPath));
	    }
	    catch(Exception e)
	    {
	    	UISupport.showInfoMessage("Error Opening Excel file, please check the trace");
	    	SoapUI.logError(e);
	    }
		
	}

}
