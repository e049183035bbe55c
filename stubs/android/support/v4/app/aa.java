// Stand-in for the support library's ShareCompat.IntentBuilder (renamed build): builds a real ACTION_SEND Intent and its chooser.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class aa {
    private final Activity activity;
    private final Intent intent = new Intent(Intent.ACTION_SEND);
    private CharSequence chooserTitle;

    private aa(Activity activity) {
        this.activity = activity;
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    }

    /** from */
    public static aa a(Activity activity) { return new aa(activity); }

    /** setSubject */
    public aa b(String subject) { intent.putExtra(Intent.EXTRA_SUBJECT, subject); return this; }

    /** setText */
    public aa b(CharSequence text) { intent.putExtra(Intent.EXTRA_TEXT, text); return this; }

    /** setChooserTitle */
    public aa a(CharSequence title) { chooserTitle = title; return this; }

    /** setType */
    public aa a(String type) { intent.setType(type); return this; }

    /** setStream */
    public aa a(Uri stream) { intent.putExtra(Intent.EXTRA_STREAM, stream); return this; }

    /** createChooserIntent */
    public Intent a() { return Intent.createChooser(intent, chooserTitle); }
}
