package northern.captain.seabattle.dialogs;

/**
 * Process-wide holder for the factory that creates the AI choice dialog; getInstance returns null
 * until setInstance has been called.
 */
public abstract class DialogHolder {
    private static DialogHolder instance;

    public abstract AiChoiceDialog createDialog();

    public static DialogHolder getInstance() {
        return instance;
    }

    public static void setInstance(DialogHolder dialogHolder) {
        instance = dialogHolder;
    }
}
