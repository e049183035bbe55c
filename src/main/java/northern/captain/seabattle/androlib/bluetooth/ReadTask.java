/*
 * Body of BluetoothConnection's read thread; it only runs owner.readLoop.
 */
package northern.captain.seabattle.androlib.bluetooth;

final class ReadTask implements Runnable {

    final BluetoothConnection owner;

    ReadTask(BluetoothConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.readLoop();
    };
}
