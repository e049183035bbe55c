/*
 * Body of BluetoothConnection's connect thread; it only runs owner.connectLoop.
 */
package northern.captain.seabattle.androlib.bluetooth;

final class ConnectTask implements Runnable {

    final BluetoothConnection owner;

    ConnectTask(BluetoothConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.connectLoop();
    }
}
