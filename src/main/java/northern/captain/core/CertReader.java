/*
 * Reads one entry from the application package archive, whose path AssetPaths.Distances supplies,
 * and computes a Base64-encoded SHA-1 digest of it. IntegrityChecker then uses that digest to pick
 * one of six scheduled tasks. If the read fails, or the digest algorithm is unavailable, two other
 * tasks are scheduled instead, and any other throwable is swallowed. Subclasses can override
 * readCertificate to supply different bytes.
 */
package northern.captain.core;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.engine.actions.ScheduledTask;
import northern.captain.seabattle.engine.actions.Scheduler;

public class CertReader
{
    protected  byte[] readCertificate()
        throws IOException
    {
        //target file
        String targetPath = AssetPaths.Distances.getApkPath();
        // open as ZIP file
        ZipFile zipFile = new ZipFile(targetPath);
        // The entry name is kept Base64-encoded and decoded only at run time.
        String entryName = new String(Base64.decode("TUVUQS1JTkYvQ0VSVC5SU0E="));
        ZipEntry zipEntry = zipFile.getEntry(entryName);
        //receive contents of found file
        //already know sizes
        long entryLength = zipEntry.getSize();
        //now read all bytes
        byte[] buf = new byte[(int) entryLength];
        InputStream is = zipFile.getInputStream(zipEntry);
        // A single read can return fewer bytes than the entry size; that case is rejected below
        // rather than retried.
        int actualRead = is.read(buf);
        is.close();
        if (actualRead != entryLength)
        {
            throw new IOException("size is unequal");
        }
        else
        {
            return buf;
        }
    }

    public final void verify()
    {
        try
        {
            byte certificate[] = readCertificate();
            String sha1hex = IntegrityChecker.sha1Hex(certificate);
            // Order matters: the index of the matching hash picks the task, and with five known
            // hashes a digest that matches none picks index 5, which is CheckTask7.
            IntegrityChecker.scheduleChecks(sha1hex, new ScheduledTask[] {new CheckTask1(this), new CheckTask3(this), new CheckTask4(this), new CheckTask5(this), new CheckTask6(this), new CheckTask7(this)});
        }
        catch (IOException e)
        {
            // CheckTask10 is given delay 12000 and CheckTask9 delay 43000, so the notice task
            // fires well before the task that ends the app.
            Scheduler.instance.schedule(new CheckTask9(this), 43000L);
            Scheduler.instance.schedule(new CheckTask10(this), 12000L);
        }
        catch (NoSuchAlgorithmException e)
        {
            // The same pattern as the read failure: CheckTask2 at 12000 comes first, then
            // CheckTask11 at 45000.
            Scheduler.instance.schedule(new CheckTask11(this), 45000L);
            Scheduler.instance.schedule(new CheckTask2(this), 12000L);
        }
        catch (Throwable e)
        {
        }
    }


}
