/*
 * Runs sound and vibration requests on its own action thread. The public methods build
 * ActionMessages and send them, and handleMessage, on that thread, calls playVibrate or playEffect
 * by kind or runs a Runnable payload. It registers with GameBase as a settings listener and reads
 * the isSound and isVibration flags. GameBase.getInstance must therefore be non-null when one is
 * built.
 */
package northern.captain.seabattle;

import northern.captain.core.CertReader;
import northern.captain.core.JarCertReader;
import northern.captain.core.Preferences;
import northern.captain.seabattle.engine.actions.ActionMessage;
import northern.captain.seabattle.engine.actions.ActionThread;

public abstract class SoundManager extends ActionThread implements GameUi {

    protected boolean soundOn = true;
    protected boolean vibrationOn = true;
    protected long[] vibratePattern = {400, 250};
    /**
     * The last id passed to showMessage, set on the caller's thread; -1 until then.
     */
    protected int currentSound = -1;

    public final CertReader soundPool = new JarCertReader();

    public SoundManager() {
        super("Soundman");
        GameBase.getInstance().addSettingsListener(this);
        // Reads the flags now, so they are correct before any message is handled.
        if (GameBase.getInstance().getSettings() != null) {
            save(GameBase.getInstance().getSettings());
        }
    }

    @Override
    public final void showMessage(int id, boolean isPlay) {
        ActionMessage m = obtainMessage();
        m.kind = 1;
        m.value = id;
        m.flag = !isPlay ? 0 : 1;
        currentSound = id;
        sendMessage(m);
    }

    @Override
    public final void onStart() {
        // Queues 17 kind-2 messages, values 0 through 16, which the thread plays in that order.
        for(int i = 0; i < 17; i++) {
            ActionMessage m = obtainMessage();
            m.kind = 2;
            m.value = i;
            sendMessage(m);
        }

    }

    @Override
    public final void onStop() {
        // Queues one kind-2 message with value 12.
        ActionMessage m = obtainMessage();
        m.kind = 2;
        m.value = 12;
        sendMessage(m);
    }

    @Override
    protected void onStart2() {
        soundPool.verify();
    }

    @Override
    protected final boolean handleMessage(ActionMessage msg) {
        switch (msg.kind) {
            case 1:
                playVibrate(msg.value, msg.flag == 1);
                break;
            case 2:
                playEffect(msg.value);
                break;
            default:
                // Any other kind runs its payload when it is a Runnable and drops it otherwise.
                if (msg.payload != null && msg.payload instanceof Runnable) {
                    ((Runnable)msg.payload).run();
                }
                break;
        }
        // Returns true for every kind.
        return true;
    }

    @Override
    public final void onLoaded(Preferences settings) {
        soundOn = settings.getBoolean("isSound", true);
        vibrationOn = settings.getBoolean("isVibration", true);
    }

    @Override
    public final void save(Preferences settings) {
        // Reads the flags, then removes itself as a listener before adding itself again.
        onLoaded(settings);
        settings.removeListener(this);
        settings.addListener(this);
    }

    @Override
    public final void load(Preferences settings) {
    }

    protected abstract void playEffect(int i);

    protected abstract void playVibrate(int i, boolean b);

    /**
     * Empty by default.
     */
    public void release() {
    }
}
