/*
 * Parses a UTF-8 XML file into a tree of XmlElement nodes plus an index of elements by their name
 * attribute, then reads integers and integer arrays from indexed elements. parse2 drives a SAX
 * parser with XmlParseHandler, which fills root and elementsById on this reader. The getters
 * consult only elementsById, so they return defaults until parse2 has run. A parse error is
 * printed and stops the parse, leaving in the index whichever elements had closed before it.
 */
package northern.captain.seabattle.assets;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class XmlReader {
    /**
     * Maps a name attribute to its element; if this is set to null, parsing still builds the tree
     * but skips indexing.
     */
    public Map elementsById = new HashMap();
    public XmlElement root;

    public final void parse2(com.badlogic.gdx.c.a_2 file)
    {

        Reader reader = null;
        try
        {
            InputStream is = file.b();
            reader = new InputStreamReader(is, "UTF-8");
            InputSource source = new InputSource(reader);
            source.setEncoding("UTF-8");
            try
            {
                // A new factory is made on each call, so the feature settings below apply only to
                // this parse.
                SAXParserFactory factory = SAXParserFactory.newInstance();
                disableExternalEntities(factory);
                // The handler writes root and elementsById on this reader as elements close;
                // parsing a second file with the same reader keeps earlier entries unless they are
                // overwritten.
                factory.newSAXParser().parse(source, new XmlParseHandler(this, (byte) 0));
            }
            catch(Exception unhandledexception)
            {
                // Malformed XML ends up here: the trace is printed and parse2 returns normally.
                unhandledexception.printStackTrace();
            }
        }
        catch(Exception exception)
        {
            // the file could not be opened; the document stays empty
        }
        finally
        {
            // reader is null when opening failed before the reader was created, so there is
            // nothing to close; errors from close are ignored.
            if(reader != null)
                try
                {
                    reader.close();
                }
                catch(IOException ioexception){}
        }
    }

    // features a parser does not support are skipped
    private static void disableExternalEntities(SAXParserFactory factory)
    {
        // Turning these off stops the parser from fetching external general entities, external
        // parameter entities and external DTDs while it reads the file.
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        for(String feature : features)
        {
            try
            {
                factory.setFeature(feature, false);
            }
            catch(Exception ignored){}
        }
    }

    /**
     * Returns null when no element carried that name attribute.
     */
    public final XmlElement getElement(String key)
    {
        return (XmlElement)elementsById.get(key);
    }

    public final Integer getInt(String element)
    {
        // Returns 0 both when the element is missing and when its text is 0, so callers cannot
        // tell the two apart; findInt reports absence as null instead.
        Integer result = findInt(element);
        return Integer.valueOf(result != null ? result.intValue() : 0);
    }

    public final Integer findInt(String element)
    {
        XmlElement el = getElement(element);
        Integer result = null;
        // Parsed elements always have non-null text, so text that is empty, padded with spaces or
        // not a number reaches parseInt and throws NumberFormatException.
        if(el != null && el.text != null)
            result = Integer.valueOf(Integer.parseInt(el.text));
        return result;
    }

    public final int[] parseIntArray(String element)
    {
        XmlElement el = getElement(element);
        int result[];
        // A missing element and an element without children both give an empty array, not null.
        if(el == null)
            result = new int[0];
        else
        if(el.firstChild == null)
        {
            result = new int[0];
        } else
        {
            XmlElement ch;
            int count;
            Integer value;
            int[] theResult;
            int i;
            ch = el.firstChild;
            count = 0;
            // Every child is counted, whatever its tag name.
            while (ch != null)
            {
                ch = ch.nextSibling;
                count++;
            }

            // children are linked newest-first, so the array is filled from the end
            count--;
            // count was decremented first, so the array still has one slot per child, and the
            // first child visited goes to the last index.
            theResult = new int[count + 1];
            ch = el.firstChild;
            i = 0;
            while(ch != null)
            {
                // A null text would leave the slot at 0; after parsing, text is never null, so a
                // non-numeric child throws instead.
                if(ch.text != null)
                {
                    value = Integer.parseInt(ch.text);
                    // For <a><v>1</v><v>2</v><v>3</v></a> the chain is 3, 2, 1 with count 2, so
                    // writes go to indexes 2, 1 and 0, giving [1, 2, 3].
                    theResult[count - i] = Integer.valueOf(value.intValue()).intValue();
                }

                ch = ch.nextSibling;
                i++;
            }

            result = theResult;
        }
        return result;
    }

    public final int[] getIntArray(String element)
    {
        return parseIntArray(element);
    }

    public XmlReader()
    {
        // Delegating to the byte constructor runs the field initializers, so elementsById starts
        // as an empty map and root starts as null.
        this((byte) 0);
        root = null;
    }

    public XmlReader(byte marker)
    {
    }
}
