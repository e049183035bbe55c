/*
 * Replaces CertReader's byte source. It returns the encoded public key of the first certificate
 * that signs a named archive entry, whose name is kept Base64-encoded. The key, Base64-encoded, is
 * also stored in ZentaLioFactory.SEPARATOR while holding the lock on that class.
 */
package northern.captain.core;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import northern.captain.seabattle.ZentaLioFactory;
import northern.captain.seabattle.ui.AssetPaths;

public final class JarCertReader extends CertReader
{

    @Override
    protected final byte[] readCertificate()
        throws IOException
    {
        byte[] pbKey = null;
        String entryName = new String(northern.captain.core.Base64.decode("QW5kcm9pZE1hbmlmZXN0LnhtbA=="));
        String targetPath = AssetPaths.Distances.getApkPath();
        JarFile jarFile = new JarFile(targetPath);
        JarEntry entry = jarFile.getJarEntry(entryName);
        long entrySize = entry.getSize();
        byte[] content = new byte[(int)entrySize];
        InputStream inputStream = jarFile.getInputStream(entry);
        // Reading the entry data is what lets getCertificates below report signers; a JarEntry
        // reports certificates only after its data has been read through.
        inputStream.read(content);
        inputStream.close();
        //get certificate of found file
        Certificate[] certs = entry.getCertificates();
        //get public key of first certificate
        pbKey = certs[0].getPublicKey().getEncoded();
        // Locking on the class object keeps this write apart from any other code that synchronizes
        // on ZentaLioFactory.class.
        synchronized (ZentaLioFactory.class)
        {
            ZentaLioFactory.SEPARATOR = Base64.encode(pbKey);
        }
        return pbKey;
    }
}
