/*
 * SAX handler that builds the XmlElement tree for an XmlReader during parsing. currentElement
 * tracks the open element: startElement links a new node under it and descends into it. endElement
 * stores the node's text, records the root and the id index on the owner, then climbs back to the
 * parent. The text buffer is shared across these callbacks and is reset at each element start and
 * end.
 */
package northern.captain.seabattle.assets;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class XmlParseHandler extends DefaultHandler
{
    public final void characters(char ach[], int offset, int length)
    {
        // After a child element closes the buffer is null, so text following the last child starts
        // a new buffer.
        if(text == null)
            text = new StringBuilder();
        text.append(ach, offset, length);
    }

    public final void endDocument()
        throws SAXException
    {
        super.endDocument();
    }

    public final void endElement(String namespaceURI, String localName, String name)
    {
        // Only text after the last child's end tag survives, because startElement replaces the
        // buffer when a child opens. For <a>x<b>y</b>z</a>, b gets y and a gets z. An element with
        // no text gets an empty string, never null.
        currentElement.text = text != null ? text.toString() : "";
        text = null;
        if(currentElement.parent == null)
            owner.root = currentElement;
        // A later-closing element with the same id replaces an earlier one; since children close
        // before their parents, a parent wins over a child that shares its name.
        if(owner.elementsById != null && currentElement.id != null)
            owner.elementsById.put(currentElement.id, currentElement);
        currentElement = currentElement.parent;
    }

    public final void startDocument()
        throws SAXException
    {
        super.startDocument();
    }

    public final void startElement(String namespaceURI, String localName, String name, Attributes attributes)
    {
        XmlElement el = new XmlElement(owner, name, attributes);
        // New children are pushed in front, so firstChild is the last child in document order and
        // nextSibling walks backwards.
        if(currentElement != null)
        {
            if(currentElement.firstChild != null)
                el.nextSibling = currentElement.firstChild;
            el.parent = currentElement;
            currentElement.firstChild = el;
        }
        currentElement = el;
        text = new StringBuilder();
    }

    StringBuilder text;
    XmlElement currentElement;
    final XmlReader owner;

    private XmlParseHandler(XmlReader xmlreader)
    {
        this.owner = xmlreader;
    }

    /**
     * The byte argument is ignored; only this package-visible constructor accepts it.
     */
    XmlParseHandler(XmlReader xmlreader, byte byte0)
    {
        this(xmlreader);
    }
}
