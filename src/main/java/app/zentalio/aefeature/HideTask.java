/*
 * The Runnable given to AeFeatureDialog's closing spin action; running it disposes that dialog.
 */
package app.zentalio.aefeature;

final class HideTask implements Runnable {
    final AeFeatureDialog dialog;
    
    HideTask(AeFeatureDialog aeFeatureDialog) {
        super();
        this.dialog = aeFeatureDialog;
    }

    public final void run() {
        this.dialog.dispose();
    }
}
