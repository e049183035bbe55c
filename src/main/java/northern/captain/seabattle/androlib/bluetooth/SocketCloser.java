/*
 * Closes a Bluetooth socket's input stream, output stream and the socket itself, each in its own
 * try so that one failure does not stop the rest.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Looper;

public final class SocketCloser extends Thread {
	private BluetoothSocket socket;
	public SocketCloser(BluetoothSocket s) {
		socket = s;
	}
	@Override
	public final void run() {
		try { socket.getInputStream().close();}catch(Exception e) {}
		try { socket.getOutputStream().close();}catch(Exception e) {}
		try { socket.close();}catch(Exception e) {}
	}
	@Override
	public final synchronized void start() {
		if (socket != null) {
			// Only a call from the main thread gets a new thread; any other caller closes inline.
			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				super.start();
			}
			else {
				this.run();
			}
		}
	}

}
