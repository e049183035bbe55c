/*
 * Node of the tree built by XmlParseHandler, linking to its parent, its most recently parsed child
 * and the next earlier sibling, and holding its tag name, attributes and text.
 */
package northern.captain.seabattle.assets;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public final class XmlElement
{
    public XmlElement firstChild;
    public XmlElement nextSibling;
    public XmlElement parent;
    public Map attributes;
    XmlElement(XmlReader xmlreader, String name, Attributes attributes1)
    {
        owner = xmlreader;
        this.name = name;
        // id is the value of the name attribute, or null when there is none; XmlParseHandler
        // indexes only elements with a non-null id.
        id = attributes1.getValue("name");
        int n = attributes1.getLength();
        // With no attributes the map stays null, so callers must check attributes before using it.
        if(n > 0)
            attributes = new HashMap();
        for(int i = 0; i < n; i++)
        {
            XmlAttribute attr = new XmlAttribute(this, attributes1.getQName(i), attributes1.getValue(i));
            attributes.put(attr.name, attr);
        }

    }

    public String name;
    public String id;
    final XmlReader owner;
    public String text;
}
