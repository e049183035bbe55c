/*
 * Prepares and starts a share. initialize posts a ScreenshotSaveTask after 800 ms, and that task
 * calls prepareShare. prepareShare builds share text for the current player, copies a bundled
 * image asset into the public Pictures directory, and posts a ShareIntentTask with the text and
 * file to the UI. Without a player, it shows an error and shares nothing.
 */
package northern.captain.seabattle.androlib.share;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import northern.captain.core.MessageDispatcher;
import northern.captain.core.holder.ServiceHolder;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

public final class ShareController extends ServiceHolder
{
  @Override
  public final void initialize()
  {
    AssetPaths.Distances.postDelayed(new ScreenshotSaveTask(this), 800L);
  }

  protected final void prepareShare() {
    FileOutputStream fileOutputStream = null;
    GameBase game = GameBase.getInstance();
    PlayerRecord player = GameBase.getSoundEngine();
    if (player == null) {
      MessageDispatcher.show(1, "errZeroPlayerName", true);
      return;
    }
    // Notice 50 is filled with the player's name, the title for their level and the game version,
    // the player id, and the app name; resolveText turns it into the share text.
    Notice notice = new Notice(50, player.name, Rank.getTitle(player.getLevel(), game.version), Integer.valueOf(player.getPlayerId()), FontSettings.strings.get("app_name"));
    String text = MessageDispatcher.getInstance().resolveText(player, notice);
    AssetManager assets = Globals.activity.getAssets();
    InputStream inputStream = null;
    File file1;
    try {
      inputStream = assets.open("data/400x195.jpg");

      File picturesDir = Environment.getExternalStoragePublicDirectory("Pictures");

      // If the directory still does not exist after mkdirs, the FileOutputStream constructor
      // throws and the share goes ahead without a file.
      picturesDir.mkdirs();

      file1 = new File(picturesDir, "navalclash_small.jpg");
      // Passing false replaces any earlier copy under this fixed name instead of appending to it.
      fileOutputStream = new FileOutputStream(file1, false);

      byte[] arrayOfByte = new byte[4096];
      int bt;
      // Copies in 4096-byte chunks until read returns 0 or -1.
      while ((bt = inputStream.read(arrayOfByte)) > 0) {
        fileOutputStream.write(arrayOfByte, 0, bt);
      }
    }
    catch (IOException ioe)
    {
      // the text is still shared, just without the picture
      file1 = null;
    } finally {
      // Both streams are closed whether or not the copy succeeded, and errors from close are
      // ignored.
      if (inputStream != null) {
        try {
          inputStream.close();
        }
        catch (IOException localIOException3)
        {
        }
      }

      if (fileOutputStream != null)
        try {
          fileOutputStream.close();
        }
        catch (IOException localIOException4)
        {
        }
    }

    // The intent is started through postToUi, while the copy above runs on the thread that ran
    // ScreenshotSaveTask.
    game.postToUi(new ShareIntentTask(this, text, file1));
  }

  public static void startShare()
  {
    // Installs a new ShareController as the ServiceHolder instance.
    ServiceHolder.setInstance(new ShareController());
  }
}
