/*
 * Builds a share intent through aa from the share subject, the prepared text and the chooser
 * title, adding the saved image when there is one. It then starts the intent from Globals.activity
 * with request code 0.
 */
package northern.captain.seabattle.androlib.share;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.aa;

import java.io.File;

import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.ui.style.FontSettings;

final class ShareIntentTask implements Runnable {
  final ShareController owner;
  final String text;
  final File file;

  ShareIntentTask(ShareController paramShareController, String paramString, File paramFile) {
    this.owner = paramShareController;
    this.text = paramString;
    this.file = paramFile;
  }

  @Override
  public final void run() {
    aa builder = aa.a(Globals.activity).b(FontSettings.strings.get("shareSubj")).b((CharSequence) this.text).a((CharSequence) FontSettings.strings.get("shareChooser"));
    // Both branches set the type "text/plain"; only the file case adds Uri.fromFile of the copied
    // image.
    if (this.file != null) {
      builder.a("text/plain");
      builder.a(Uri.fromFile(this.file));
    } else {
      builder.a("text/plain");
    }
    Intent localIntent = builder.a();

    Globals.activity.startActivityForResult(localIntent, 0);
  }
}
