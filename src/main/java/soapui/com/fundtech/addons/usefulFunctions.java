package soapui.com.fundtech.addons;

public class usefulFunctions {


    public static String ignoreNameSpaces(String sXpath) {
        // Splits on the slashes outside []s, so a predicate's own path stays in its node name.
        String[] nodeNames = sXpath.split("/(?![^\\[\\]]*(?:\\[[^\\[\\]]*\\][^\\[\\]]*)*\\])");
        String xpathNoNameSpaces = "";

        for (String nodeName : nodeNames) {
            // A leading "/" or a "//" yields empty segments, each kept as "/".
            if (nodeName.length() == 0) {
                xpathNoNameSpaces += "/";
            } else {

                char lastChar = nodeName.charAt(nodeName.length() - 1);
                if (lastChar == ']') {
                    // need to split node name from the []s
                    int splitIndex = nodeName.indexOf('[');
                    String tagName = nodeName.substring(0, splitIndex);
                    String instance = nodeName.substring(splitIndex, nodeName.length());
                    xpathNoNameSpaces += "*[local-name() = '" + tagName + "']" + instance + "/";
                } else {
                    // deal with 'real' elements with no []s
                    char firstChar = nodeName.charAt(0);
                    if (firstChar == '@') {
                        // deal with attributes (we presume that we only get attributes at the end of the chain, no parents / children)
                        xpathNoNameSpaces += nodeName + "/";
                    } else {
                        xpathNoNameSpaces += "*[local-name() = '" + nodeName + "']/";
                    }
                }
            }
        }

        // Drops the "/" appended after the last segment; a path of slashes alone, such as "/", has
        // no segment and is returned as it is.
        return xpathNoNameSpaces.length() == 0 ? sXpath : xpathNoNameSpaces.substring(0, xpathNoNameSpaces.length() - 1);
    }




}
