/*
 * One parsed attribute: its qualified name and value, plus the element that owns it.
 */
package northern.captain.seabattle.assets;

public final class XmlAttribute
{
    XmlAttribute(XmlElement xmlelement, String name, String value)
    {
        element = xmlelement;
        this.name = name;
        this.value = value;
    }

    final XmlElement element;
    public String name;
    public String value;
}
