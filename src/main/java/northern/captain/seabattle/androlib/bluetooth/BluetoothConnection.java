/*
 * Carries game packets over a Bluetooth RFCOMM socket as a Channel. startConnecting either reuses
 * the socket held by the screen's BluetoothChannel connection or starts a ConnectTask thread. That
 * thread's connectLoop retries connectSocket and posts event 4 on success or 5 on failure. onStart
 * then starts a ReadTask thread whose readLoop posts each received JSON message as event 6, while
 * writePacket sends type 7 packets. readLoop awaits keepAlive before each read and each post;
 * reset, restoreSocket and shutdown open that latch, and disconnect, release and each ended read
 * pass close it.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import northern.captain.core.Channel;
import northern.captain.core.CrashInfo;
import northern.captain.core.Latch;
import northern.captain.core.ScreenNavigator;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.engine.actions.Packet;
import northern.captain.seabattle.game.JsonSyncable;
import northern.captain.seabattle.game.StateException;
import northern.captain.seabattle.remote.RendererFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bluetooth hardware connection wrapper. This implementation of the inter-device stream uses
 * Bluetooth socket to transmit the data.
 */
public class BluetoothConnection extends Channel implements JsonSyncable {

    /**
     * The client side connects to uuid on device; the ServerConnection subclass listens under name
     * and uuid instead.
     */
    String name;
    UUID uuid;
    BluetoothAdapter adapter;

    BluetoothSocket socket;
    /**
     * Holds a socket still inside connect(), so closeSocket can close it from another thread and
     * abort the attempt; it is written under lock.
     */
    BluetoothSocket pendingSocket;
    Object lock = new Object();
    BluetoothDevice device;

    /**
     * Message-oriented bluetooth socket wrapper for on-stream blocking message read and message write
     */
    MessageChannel stream = new MessageChannel();

    /**
     * mergeFrom compares a crash's thread against readThread, so only failures of the read loop
     * are acted on.
     */
    Thread readThread;
    /**
     * connectSocket checks the current thread against this field, so replacing or clearing it
     * makes an older connect thread stop at its next attempt.
     */
    Thread connectThread = null;

    private Latch keepAlive = new Latch();

    /**
     * device is null for ServerConnection, which listens instead of connecting out.
     */
    public BluetoothConnection(BluetoothDevice device, String name, UUID uuid) {
        this.device = device;
        this.name = name;
        this.uuid = uuid;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    };

    @Override
    protected final void mergeFrom(CrashInfo info) {
        if (readThread == info.thread) {
            RendererFactory.getInstance().createScreen().refresh();

            //If bluetooth is off, abort with a turned-off signal
            // instead of passing the crash on
            if(adapter.getState() == BluetoothAdapter.STATE_OFF) {
                this.abort(new TurnedOffSignal(), "btTurnedOff");
            } else {
                super.mergeFrom(info);
            }
        }
    }

    /**
     * State 4 is left alone. State 3 is set to 0, and any other nonzero state (e.g. 1 from an
     * unfinished attempt) is torn down by disconnect and then set to 0, so startConnecting always
     * starts from 0.
     */
    @Override
    public final void start2() {
        if (state != 4) {
            if (state == 3) {
                setState(0);
            }

            if (state != 0) {
                disconnect();
                setState(0);
            }

            startConnecting();
        }
    }

    @Override
    public final void reset() {
        //Hand our socket over to the screen's connection
        ((BluetoothChannel) RendererFactory.getInstance().createScreen()).
            getConnection().socket = socket;
        ScreenNavigator.setScreen(this);
        super.reset();
        keepAlive.open();
    };

    /**
     * Ends in state 3. The established socket is only dropped from this object, not closed,
     * because reset may have handed the same socket to the screen's connection.
     */
    @Override
    public void disconnect() {
        closeSocket();

        if (connectThread != null) {
            // Interrupting and clearing connectThread makes that thread's next connectSocket call
            // throw InterruptedException, which ends connectLoop.
            connectThread.interrupt();
            connectThread = null;
        }

        sender.reset();
        keepAlive.close();
        generation++;
        socket = null;
        setState(3);
    }

    @Override
    public final void release() {
        super.release();

        closeSocket();
        if(connectThread != null){
            connectThread.interrupt();
            connectThread = null;
        }
        keepAlive.close();
        socket = null;
    }

    @Override
    public final void restoreSocket() {
        if (state != 4) {
            return;
        }

        //Take the socket back from the screen's connection
        socket = ((BluetoothChannel) RendererFactory.getInstance().createScreen()).
            getConnection().socket;
        super.restoreSocket();
        keepAlive.open();
    }

    /**
     * Clears pendingSocket under lock only if no newer socket replaced it after it was read, then
     * hands it to a started SocketCloser. Closing a socket blocked in connect() makes that
     * connect() throw IOException inside connectSocket.
     */
    private void closeSocket() {
        final BluetoothSocket currentSocket = pendingSocket;
        if (currentSocket != null) {
            synchronized (lock) {
                if (pendingSocket == currentSocket) {
                    pendingSocket = null;
                }
            }
            new SocketCloser(currentSocket).start();
        }
    }

    BluetoothSocket connectSocket() throws IOException, InterruptedException {

        BluetoothSocket socket = null;

        // A thread that is no longer connectThread gets InterruptedException, so connectLoop
        // breaks out instead of retrying.
        if (Thread.currentThread() != connectThread) {
            throw new InterruptedException("Not in connecting thread anymore");
        }

        closeSocket();

        try {
            socket = device.createRfcommSocketToServiceRecord(uuid);
            // The socket is published before the blocking connect() so closeSocket can abort it;
            // the finally block clears it on success and failure alike.
            synchronized (lock) {
                pendingSocket = socket;
            }
            socket.connect();
        } catch (IOException e) {
            if (socket != null) {
                socket.close();
            }

            throw e;
        } finally {
            synchronized (lock) {
                pendingSocket = null;
            }
        }

        return socket;
    }

    /**
     * Runs only from state 0 and moves to state 1. When the screen is ready, its socket is
     * attached and event 4 is posted without starting a thread; if attaching throws IOException,
     * the connect thread starts instead.
     */
    @Override
    protected final synchronized void startConnecting() {
        if (state == 0) {
            setState(1);
            if (RendererFactory.getInstance().createScreen().isReady()) {
                //Fast start in case if socket is already connected
                //take socket from the bluetooth side
                this.socket = ((BluetoothChannel)RendererFactory.getInstance().createScreen()).
                    getConnection().socket;

                try {
                    this.stream.attach(this.socket);
                    reset();
                    // connected, as at the end of connectLoop
                    postEvent(4, null);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    RendererFactory.getInstance().createScreen().refresh();
                }
            }

            this.connectThread = new Thread(new ConnectTask(this));
            this.connectThread.start();
        }
    };

    final void connectLoop() {
        int counter = 0;

        if (this.socket != null) {
            try {
                this.socket.close();
            } catch(IOException ignored) {
            }

            this.socket = null;
        }

        // Discovery is cancelled first because a running discovery slows connection attempts. Then
        // up to 200 attempts are made, sleeping 1.5 s after each failure (about 300 s of waiting
        // in all), ending early when closed or on InterruptedException.
        this.adapter.cancelDiscovery();
        for (counter = 0; counter < 200 && !closed; counter++) {
            try {
                this.socket = connectSocket();
                this.stream.attach(this.socket);
                break;
            } catch (IOException e) {
                this.socket = null;

                try {
                    Thread.sleep(1500);
                } catch (InterruptedException intEx) {
                }
                continue;

            } catch (InterruptedException e) {
                break;
            }
        }

        // With no socket, state 1 falls back to 0 and event 5 is posted unless the channel was
        // closed.
        if (this.socket == null) {
            if (state == 1) {
                setState(0);
            }

            if (!closed) {
                postEvent(5, null);
            }
        } else {
            postEvent(4, null);
        }
    }

    @Override
    public final synchronized void onStart() {
        if (state == 4) {
            setState(3);
        }

        readThread = new Thread(new ReadTask(this));
        readThread.start();
        super.onStart();
    }

    /**
     * Runs on readThread until closed. An IOException, a JSONException or a null message at end of
     * stream ends the inner pass. The finally block then closes keepAlive and, unless closed,
     * posts event 2 with a CrashInfo before the outer loop reads again.
     */
    final void readLoop() {
        Exception exception = null;

        int testCounter = 2;

        while(!closed) {
            String message = null;
            try {
                while(true){
                    keepAlive.await();
                    // closed is checked after each wait, so a shutdown that opens keepAlive lets
                    // this thread return.
                    if(closed) return;
                    message = this.stream.readMessage();

                    if (message == null) {
                        break;
                    }

                    if (testCounter > 10) {
                        testCounter = 2;
                        throw new IOException("Socket closed TEST");
                    }

                    JSONObject packetJson = new JSONObject(message);

                    keepAlive.await();
                    postEvent(6, packetJson);
                    testCounter--;
                }

            } catch (IOException ioEx) {
                exception = ioEx;
                message = "BTReading thread error: " + ioEx.toString();
                RendererFactory.getInstance().createScreen().refresh();
            } catch (JSONException e) {
                exception = e;
                message = "BTReading thread error: " + e.toString();
                RendererFactory.getInstance().createScreen().refresh();
            }finally{
                keepAlive.close();

                //Once closed, stop silently; otherwise report the lost connection
                if (closed) {
                    return;
                }
                postEvent(2, new CrashInfo(this, exception));
            }
        }
    }

    @Override
    protected final void writePacket(Packet packet) throws IOException {
        // Type 7 payloads are JSONObjects that get the game version under "v", with a failure to
        // add it ignored; each goes out as one framed message after sender.flush, and nothing is
        // written once closed. Type 8 throws StateException, and other types are skipped.
        if (packet.type == 7) {
            JSONObject packetJson = (JSONObject) packet.payload;

            try {
                packetJson.put("v", GameBase.getInstance().version);
            } catch (JSONException e) {
            }

            String message = packetJson.toString();

            sender.flush();

            if (!closed) {
                try {
                    this.stream.writeMessage(message);
                } catch (IOException ioEx) {
                    RendererFactory.getInstance().createScreen().refresh();
                    throw ioEx;
                }
            }

        } else if(packet.type == 8) {
            throw new StateException();
        }
    }

    /**
     * closed is set before disconnecting, so connectLoop and readLoop stop without posting events.
     * Opening keepAlive lets a waiting read thread see closed and return.
     */
    @Override
    public final void shutdown() {
        Packet packet = outbox.obtain();
        packet.setType(8);
        closed = true;
        outbox.send(packet);
        disconnect();
        keepAlive.open();
        sender.start();
    }
}
