package soapui.com.fundtech.addons;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.support.GroovyUtils;
import com.eviware.soapui.support.XmlHolder;

import groovy.util.Node;
import groovy.util.XmlNodePrinter;
import groovy.util.XmlParser;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds XML from the test case properties. A property name holding "<" is a tag: the spaces
 * before "<" give its depth and the property value is its text. Property order is document order;
 * an optional TRANSACTIONS value is inserted as raw XML before the root closes.
 */
public class XmlWriter {
	private final String className = "XmlWriter";
	private TestCaseRunner testRunner;
	private TestCase testCase;
	private Log myLog;
	private LinkedList<String> tags = new LinkedList<String>();
	private LinkedList<String> tagsValues = new LinkedList<String>();
	private LinkedList<Integer> tagsDepth = new LinkedList<Integer>();
	private String rawXml;
	/**
	 * Spaces per depth level when reading tag indentation.
	 */
	private int DEPTH_DEFINE = 4;
	private String transactions = "";
	private String nameSpacePrefix = "";
	private String nameSpace = "";
	private final String TRANSACTIONS = "TRANSACTIONS";
	
	public XmlWriter(TestCaseRunner sTestRunner) throws Exception
	{
		this(sTestRunner,4);
	}
	
	public XmlWriter(TestCaseRunner sTestRunner,int sNumberOfSpaces) throws Exception
	{
		DEPTH_DEFINE = sNumberOfSpaces;
		testRunner = sTestRunner;
		testCase = testRunner.getTestCase();
		myLog = (Log)testRunner.getRunContext().getProperty(SetupScript.MY_LOG_NAME);
		myLog.info("Start " + className);
	}

	
	public String getXmlAsString() throws Exception
	{
		myLog.info(className + ".getXmlAsString");
		// rawXml is only set by createXml, which must run first.
		return getPrerryXml(rawXml,testRunner.getRunContext());
	}
	
	public void setXmlToFirstProperty() throws Exception
	{
		myLog.info(className + ".setXmlToFirstProperty");
		// The test case needs at least one property; its value is overwritten.
		testCase.getPropertyAt(0).setValue(getXmlAsString());
	}
	
	public XmlWriter setNameSpace(String sNameSpace)
	{
		myLog.info(className + ".setNameSpace");
		nameSpace = sNameSpace;
		return this;
	}
	
	public XmlWriter setNameSpacePrefix(String sPrefix) throws Exception
	{
		myLog.info(className + ".setNameSpacePrefix");
		nameSpacePrefix = sPrefix;
		return this;
	}

	/**
	 * Prefixes the names of the top-level TRANSACTIONS elements, e.g. "<Tx>a</Tx>" with "p"
	 * becomes "<p:Tx>a</p:Tx>". Only opening and closing tags of those names are prefixed.
	 */
	private void appendNameSpacePrefixToTrans(String sPrefix) throws Exception
	{
		String DUMMY_ROOT = "<DummyRoot>";
		//distinct tag names (without name space) of the root's children
		LinkedList<String> childrenTagList = new LinkedList<String>();
		
		// create dummy root for the children 
		transactions = new StringBuilder().append(DUMMY_ROOT).append("\n").append(transactions).append("\n").append(getClosingTag(DUMMY_ROOT)).toString();
		// The dummy root lets several sibling elements parse as one document.
		Node root = new XmlParser().parseText(transactions);
		for(Object child : root.children())
		{
			//split tag name by name space url
			String[] childTagNameArr = String.valueOf(((Node)child).name()).split("}");
			// Without a namespace there is no "}", so the whole name is kept.
			String tagName = childTagNameArr[childTagNameArr.length -1];
			if(!childrenTagList.contains(tagName))
				childrenTagList.addLast(tagName);
		}
		//replace in transactions: <tagName> to <{PREFIX}:tagName>, </tagName> to </{PREFIX}:tagName>
		for(String sTagName : childrenTagList)
			transactions = transactions.replaceAll("(</?)" + Pattern.quote(sTagName) + "(?=[\\s/>])", new StringBuilder().append("$1").append(sPrefix).append(":").append(sTagName).toString());
		
		//Remove Dummy root
		transactions = transactions.substring(DUMMY_ROOT.length(),transactions.length() - (DUMMY_ROOT.length() + 1));
	}
	
	private void loadAllTagsPropertiesToQueues() throws Exception
	{
		myLog.info(className + ".loadAllTagsPropertiesToQueues");
		
		int numberOfSpaces = 0;
		String tagName = "";
		String tagValue = "";
		Integer tagDepth;
		String[] buffer;
		
		for(String propertyName : testCase.getPropertyNames())
		{
		    if(propertyName.contains("<"))
		    {
		    	// Counts every character before "<", so a tab counts the same as one space.
		    	numberOfSpaces = propertyName.indexOf('<');
		    	//The tag is in depth one larger the the calculated depth
		    	tagDepth = calculateTagDepth(numberOfSpaces);
		    	tagsDepth.addLast(tagDepth);
		    	tagName = propertyName.trim();
		    	tagValue = testCase.getPropertyValue(propertyName);
		    	// The tagName contains attributes, both in the tag name and the tag value
		    	if(tagName.contains("@"))
		    	{
		    		buffer = handleTagWithAttributes(tagName, tagValue);
		    		tagName = buffer[0];
		    		tagValue = buffer[1];
		    	}
		    	// If the tag is at the top level, i.e. depth <= 1 and a name space prefix is needed, append the prefix to the tag
		    	if(tagDepth <= 1 && nameSpacePrefix.length() != 0)
		    		tagName = new StringBuilder().append("<").append(nameSpacePrefix).append(":").append(tagName.substring(1)).toString();
		    	tags.addLast(tagName);
		    	tagsValues.addLast(tagValue);
		    }
		    //TRANSACTIONS, may, or may not appear, after all the tags appear
		    else if(propertyName.equals(TRANSACTIONS))
		    {
		    	transactions = testCase.getPropertyValue(propertyName);
		    	// The prefix is applied only if setNameSpacePrefix was called before createXml.
		    	if(transactions.length() != 0 && nameSpacePrefix.length() != 0)
		    		appendNameSpacePrefixToTrans(nameSpacePrefix);
		    	
		    }
		}
		//add depth 0 in the end so we will be able to make the last changes
		tagsDepth.addLast(0);
		// The sentinel above leaves tagsDepth one entry longer than tags, which createXml relies
		// on when reading i + 1.
		if(nameSpace.length() != 0)
		{
			String rootTag = tags.get(0);
			// nameSpace is inserted as written before the ">" of the first tag, e.g. "<Root>" with
			// "xmlns=\"u\"" becomes "<Root xmlns=\"u\">"; at least one tag must exist.
			rootTag = new StringBuilder().append(rootTag.substring(0,rootTag.length() - 1)).append(" ").append(nameSpace).append(">").toString();
			tags.set(0, rootTag);
		}
	}
	
	private Integer calculateTagDepth(int numberOfSpaces)
	{
		// Rounds up with 4 spaces per level: 0 spaces gives 0, 4 gives 1, 5 gives 2, 8 gives 2.
		return (int)Math.ceil(numberOfSpaces/(double)DEPTH_DEFINE);
	}
	
	/**
	 * "<A x=\"1\">" gives "</A>", and "<A>" gives "</A>".
	 */
	private String getClosingTag(String sOpeningTag) 
	{ 
		//split the opening tag, in case the opening tag contains an attribute, in order to get the tag name(First string before space)
		if(sOpeningTag.contains(" "))
			sOpeningTag = new StringBuilder().append(sOpeningTag.split(" ")[0]).append(">").toString();
		return new StringBuilder().append("</").append(sOpeningTag.substring(1)).toString(); 
	}
	
	/**
	 * Returns {opening tag, text}. Name "<Doc@Ver@Kind@>" with value "t@1@A" gives "<Doc Ver=\"1\"
	 * Kind=\"A\">" and text "t". Value parts after the first fill the attributes in order;
	 * unfilled ones are left empty.
	 */
	private String[] handleTagWithAttributes(String sTagName,String sTagValue) {
		String returnTagValue = "";
		String returnTagName = "";
		//tag name: <ROOT@Version@StatusName@>
		//remove < and > to remove the first and last @ in the tag name(The tag value will correspond to them) <Root@Version@StatusName
		sTagName = sTagName.substring(1,sTagName.length() - 1);
		String[] tagAndAttributesArray = sTagName.split("@");
		returnTagName = tagAndAttributesArray[0];
		for(int i = 1; i < tagAndAttributesArray.length; i++)
		{
			returnTagName = new StringBuilder().append(returnTagName).append(" ").append(tagAndAttributesArray[i]).append("=\"@\"").toString();
		}
		returnTagName = new StringBuilder().append("<").append(returnTagName).append(">").toString();
		if(sTagValue != null && sTagValue.length() != 0)
		{
			//tag value: V.013.01@Status 04@
			String []tagValueAndAttributeValues = sTagValue.split("@");
			returnTagValue = tagValueAndAttributeValues[0];
			for(int i = 1; i < tagValueAndAttributeValues.length; i++)
			{
				returnTagName = returnTagName.replaceFirst("@", Matcher.quoteReplacement(tagValueAndAttributeValues[i]));
			}
		}
		// Attributes that the value leaves unfilled, or all of them with no value, are left empty.
		returnTagName = returnTagName.replaceAll("@","");
		return new String[]{returnTagName,returnTagValue};
	}

	/**
	 * The first tag must be the root, a parent of the tags after it, so that a parent entry exists
	 * when the first value is written.
	 */
	public XmlWriter createXml() throws Exception
	{
		myLog.info(className + ".createXml");
		loadAllTagsPropertiesToQueues();
		LinkedList<String> tagsStack = new LinkedList<String>();
		//indicates if tag is with value (true), or only parent of tags (false)
		LinkedList<Boolean> tagsStackIsNotEmpty = new LinkedList<Boolean>();
		String tagName = "";
		String tagValue = "";
		int tagDepth = 0;
		int nextTagDepth = 0;
		StringBuilder outputXml = new StringBuilder();
		for (int i = 0; i < tags.size(); i++) {
			tagName = tags.get(i);
			tagValue = tagsValues.get(i);
			tagDepth = tagsDepth.get(i);
			nextTagDepth = tagsDepth.get(i + 1);
			
			//parent tag:
			if (tagDepth < nextTagDepth) {
				// A parent is opened now but removed later if none of its children writes
				// anything.
				tagsStack.addLast(tagName);
				//false, valuesless
				tagsStackIsNotEmpty.addLast(false);
				outputXml.append('\n').append(tagName);
			}
			else //children tag:
		   {
				//Tag with value:
				if (tagValue.length() != 0)
				{
					//The closing tag is copied from the opening tag. if there is an attribute in the opening element, remove the attributes for the ending element
					outputXml.append('\n').append(tagName).append(tagValue).append(getClosingTag(tagName));
					//Mark the current parent as having content, so its closing tag is written
					tagsStackIsNotEmpty.set(tagsStackIsNotEmpty.size() - 1, true);
				}
				// Closes one level per pass down to the next tag's depth; the root at the bottom
				// of the stack stays open. A leaf at depth 3 followed by depth 1 closes the depth
				// 2 and depth 1 parents.
				while ((tagDepth - nextTagDepth) != 0 && tagsStack.size() > 1)
				{
					// An unflagged parent has nothing written after its opening tag, so deleting
					// "\n" plus the tag drops it entirely.
					String parentTagName = tagsStack.pollLast();
					//if the parent doesn't contain a value, no need to print ending tag
					if (tagsStackIsNotEmpty.pollLast())
					{
						outputXml.append('\n').append(getClosingTag(parentTagName));
						// A closed parent counts as content for its own parent.
						tagsStackIsNotEmpty.set(tagsStackIsNotEmpty.size() - 1, true);
					}
					else outputXml.delete(outputXml.length() - parentTagName.length() - 1,outputXml.length());
					
					nextTagDepth++;
				}
			}
		}
		
		// Transactions go after all tags, directly inside the root.
		if(transactions.length() != 0)
			outputXml.append(transactions).append('\n');
		
		// Only the root is left on the stack here.
		outputXml.append(getClosingTag(tagsStack.pollLast())).append('\n');
		rawXml = outputXml.toString();
		return this;
	}
	
	public static String printNodeToString(Node sNode)
	{
		StringWriter writer = new StringWriter();
		new XmlNodePrinter(new PrintWriter(writer)).print(sNode);
		return writer.toString();
	}

	/**
	 * Pretty-prints through soapUI's XmlHolder, so the input must be well-formed XML.
	 */
	public static String getPrerryXml(String sXml, TestCaseRunContext sContext) throws Exception 
	{
		GroovyUtils groovyUtils = new GroovyUtils(sContext);
		XmlHolder xmlHolder = groovyUtils.getXmlHolder(sXml);
		return xmlHolder.getPrettyXml();
	}

	
}
