/*
 * Loader that parses the resolved file into a new XmlReader in b and returns that reader from the
 * four-argument a. Parse failures are handled inside XmlReader.parse2, so a file that fails still
 * yields a reader, possibly with no root. b must run before a, and each later b replaces the
 * stored reader.
 */
package northern.captain.seabattle.assets;

/**
 * <p/>
 * northern.captain.seabattle.engine.actions.assets
 */
public final class XmlDocumentLoader extends com.badlogic.gdx.a.a.b {

    private XmlReader xmlDocument;

    @Override
    public final com.badlogic.gdx.utils.a_2 a(String file, com.badlogic.gdx.c.a_2 resolver, com.badlogic.gdx.a.c parameter) {
        return null;
    }

    @Override
    public final void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        xmlDocument = new XmlReader();
        xmlDocument.parse2(file);
    }

    @Override
    public final Object a(com.badlogic.gdx.a.f manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        return xmlDocument;
    }

    public XmlDocumentLoader(com.badlogic.gdx.a.a.e resolver) {
        super(resolver);
    }


}
