/*
 * Resolves a named file inside a "data/NavalClash" folder below the directory that
 * com.badlogic.gdx.g.e.a() returns, creates the folder when needed, and opens streams on the file.
 * prepare must run before either open method, because it turns dir into the final file path. The
 * open methods return null instead of throwing when the file cannot be opened. A static flag is
 * stored and read through isEnabled and setEnabled, but no code in this class consults it.
 */
package northern.captain.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;

public final class FileStore
{
  private static boolean enabled = false;
  private File dir;
  private boolean dirCreated = false;
  private String fileName;

  public FileStore(final String s)
  {
      // The name "random" is replaced by the current time in milliseconds followed by ".t".
      if ("random".equals(s))
      {
          this.fileName = Long.toString((new Date()).getTime()) + ".t";
          return;
      }
      this.fileName = s;
  }

  public static boolean isEnabled()
  {
      return enabled;
  }

  public static void setEnabled(final boolean enabled)
  {
      FileStore.enabled = enabled;
  }

  public static String getDataDir()
  {
      // When com.badlogic.gdx.g.e.b() is false, the method returns the current directory "./" and
      // creates nothing.
      if (!com.badlogic.gdx.g.e.b())
      {
          return "./";
      }
      File file = new File(com.badlogic.gdx.g.e.a());

      file = new File(file, "data/NavalClash");
      if (!file.exists())
      {
          file.mkdirs();
      }
      return file.getAbsolutePath();
  }

  // resolves the file inside the data directory; false when storage is unavailable
  public final boolean prepare()
  {
      if (!com.badlogic.gdx.g.e.b())
      {
          return false;
      }
      this.dir = new File(com.badlogic.gdx.g.e.a());
      this.dir = new File(this.dir, "data/NavalClash");
      // dirCreated skips the existence check on later calls. Each call rebuilds dir from the
      // storage root, so a second prepare does not nest the file name twice.
      if (!this.dirCreated && !this.dir.exists())
      {
          this.dir.mkdirs();
      }
      this.dirCreated = true;
      this.dir = new File(this.dir, this.fileName);
      return true;
  }

  public final FileOutputStream openOutputStream()
  {
      FileOutputStream stream = null;
      try
      {
          // The false flag truncates any existing content; if the path cannot be opened, the
          // method returns null.
          stream = new FileOutputStream(this.dir, false);
      }
      catch (FileNotFoundException e)
      {
      }
      return stream;
  }

  public final FileInputStream openInputStream()
  {
      FileInputStream stream = null;
      try
      {
          stream = new FileInputStream(this.dir);
      }
      catch (FileNotFoundException e)
      {
      }
      return stream;
  }
}
