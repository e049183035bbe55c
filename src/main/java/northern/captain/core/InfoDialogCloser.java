/*
 * Runnable chained to the dialog's closing spin; running it disposes the dialog.
 */
package northern.captain.core;

final class InfoDialogCloser implements Runnable {
	final InfoDialog dialog;

	InfoDialogCloser(InfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		this.dialog.dispose();
	}

}
