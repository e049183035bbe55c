/*
 * Implements DataStore mostly through native methods from the "nccommon" library.
 * loadNativeLibrary must run before any native method is called, or the JVM throws
 * UnsatisfiedLinkError. lookup and attachContext are Java wrappers that supply Android context
 * from Globals.activity to natives a and g. onIndexChanged does nothing.
 */
package northern.captain.seabattle;

import android.content.Context;
import android.content.ContextWrapper;

import northern.captain.seabattle.androlib.ui.Globals;

public class NativeBridge implements DataStore {
    @Override
    public void onIndexChanged(int i) {
    }

    public static void loadNativeLibrary() {
        System.loadLibrary("nccommon");
    }

    @Override
    public String lookup(String str, String str2) {
        // Requires Globals.activity to be set. The activity's base context goes to the native call
        // together with both strings.
        return a(Globals.activity.getBaseContext(), str, str2);
    }

    @Override
    public void attachContext() {
        // An Activity is a ContextWrapper, so the activity itself is passed.
        g(Globals.activity);
    }

    public native String a(Context context, String first, String second);

    @Override
    public native String b(String first, String second);

    @Override
    public native String c(String key);

    @Override
    public native void d(String key);

    @Override
    public native void e(int index, String value, boolean flag);

    @Override
    public native String f(int index, boolean flag);

    public native void g(ContextWrapper contextWrapper);

    @Override
    public native int h();

    @Override
    public native int i(int index);

    @Override
    public native String i_(int index);

    @Override
    public native void j();

    @Override
    public native String k(int index);

    @Override
    public native void l(int index, int value, String first, String second, String third);

    @Override
    public native void m(int index, int value, String first, String second, String third);

    @Override
    public native String n(int index);

    @Override
    public native void o(int index);

    @Override
    public native void p(int index);
}
