/*
 * Lets the player pick a Bluetooth peer and open a game connection from either side. Bonded
 * devices fill the list first, and a discovery scan adds others through a broadcast receiver. A
 * server thread is started in onCreate so the device can accept while the list is shown; tapping
 * an entry starts a client thread instead. Either side ends in doHandshake, whose result is posted
 * to the handler. The handler also gets status text (code 5) and errors (code 4). releaseResources
 * stops the scan and closes every socket except the one ConnectionManager holds as gameSocket.
 */
package northern.captain.seabattle.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import northern.captain.seabattle.R;
import northern.captain.seabattle.ZentalioNC;
import northern.captain.seabattle.common.AppUuids;
import northern.captain.tools.ProgressOverlay;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSearchActivity extends Activity {
	/**
	 * Version number sent by the peer in its handshake. It is reset to 0 in onCreate and stays 0
	 * if the peer sends no "v" field.
	 */
	static public int peerVersion = 0;
	
	private ListView deviceListView;
	/**
	 * Held while a client connect is in progress so disconnectClient can reach it; cleared once
	 * the handshake is done.
	 */
	BluetoothSocket clientSocket;
	BluetoothSocket acceptedSocket;

	List deviceList;
	SimpleAdapter deviceAdapter;
	ArrayAdapter infoAdapter;
	Button makeVisibleButton;
	Button scanButton;
	ProgressOverlay progressDialog;

	BluetoothServerSocket serverSocket;
	
	/**
	 * Device info maps keyed by Bluetooth address. It is rebuilt together with deviceList.
	 */
	Map devicesByAddress = new HashMap();
	
	/**
	 * Creation time of this screen. It is swapped with the peer's in the handshake, and the two
	 * values decide which side acts as server.
	 */
	private long startTime = System.currentTimeMillis();
	
	Thread connectThread;
	private Thread serverThread;
	
	boolean cancelled = false;
	BluetoothAdapter bluetoothAdapter;
	Handler handler = new MessageHandler(this);
	
	private BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);
	
	/**
	 * Runs two rounds over the socket: an exchange of start times, then an "end" message that
	 * waits for the peer's reply so both sides finish together. The side that started earlier
	 * becomes server. Example: local 1000 and peer 2000 gives isServer true, code 2 and
	 * sessionTime 1000. Local 2000 and peer 1000 gives client, code 3 and sessionTime 1000. A
	 * reply whose type is not "handshake" means the peer is already in a game.
	 */
	private Message doHandshake(BluetoothSocket socket) throws IOException {
		MessageChannel channel = new MessageChannel(socket);
		JSONObject handShakeObject = new JSONObject();
		postStatus("Start of handshake procedure");
		try {
			handShakeObject.put("handshake", startTime);
			handShakeObject.put("type", "handshake");
			handShakeObject.put("v", ZentalioNC.getInstance().version);
		} catch (JSONException e1) {}
		channel.send(handShakeObject.toString());
		postStatus("Sent handshake info, reading answer...");
		long otherTime = 0;
		try {
			JSONObject jo = new JSONObject(channel.receive());
			if (!jo.getString("type").equals("handshake")) {
				throw new IOException(
						getResources().getString(
								R.string.btErrAlreadyPlaying));
			}
			otherTime = jo.getLong("handshake");
			if (jo.has("v")) {
				peerVersion = jo.getInt("v");
			}
			postStatus("Got answer back, finishing...");
		} catch (JSONException e) {
		}

		try {
			handShakeObject.put("type", "end");
			channel.send(handShakeObject.toString());
			postStatus("Waiting for sync...");
			channel.receive();
		} catch (JSONException | IOException e) {
		}
		postStatus("Done handshaking, OK" + (otherTime < startTime ? "[client]" : "[server]"));
		BluetoothDevice otherDevice = socket.getRemoteDevice();
		// A short pause after the sync before the result goes to the UI.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		ConnectionResult cr = new ConnectionResult();
		cr.device = otherDevice;
		cr.isServer = otherTime >= startTime;
		cr.socket = socket;
		cr.sessionTime = otherTime < startTime ? otherTime : startTime;
		// message codes handled by MessageHandler
		return handler.obtainMessage(otherTime < startTime ? 3 : 2, cr);
	}
	
	/**
	 * The "name" and "address" keys must match the from-array of the SimpleAdapter in onCreate. A
	 * null device gives a placeholder entry with "no address". The bonded flag is stored as the
	 * string "true" or "false".
	 */
	final Map buildDeviceMap(BluetoothDevice device, boolean bonded) {
		Map deviceInfoMap = new HashMap();
		if (device != null) {
			deviceInfoMap.put("name", device.getName());
			deviceInfoMap.put("address", device.getAddress());
		} else {
			deviceInfoMap.put("name", getResources().getString(
					R.string.noitem));
			deviceInfoMap.put("address", "no address");
		}
		deviceInfoMap.put("bonded", Boolean.toString(bonded));
		return deviceInfoMap;
	}
	
	Map buildFoundDeviceMap(BluetoothDevice device) {
		return buildDeviceMap(device, false);
	}
	
	public static UUID getUuid() {
		return AppUuids.BLUETOOTH_UUID;
	}
	
	public static void stopDiscovery(BluetoothAdapter adapter) {
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
	}
	private void postStatus(String s) {
		Message m = handler.obtainMessage(5, s);
		handler.sendMessage(m);
	}
	
	/**
	 * Discovery is stopped first because an active scan slows connecting. Any earlier connect
	 * thread is interrupted so only one client attempt runs. getRemoteDevice rejects a malformed
	 * address, such as the "no address" placeholder, and that case shows an error toast.
	 */
	void connectToDevice(Map deviceInfoMap) {
		progressDialog.setHidden(false);
		progressDialog.setMessage(R.string.btConnectingGame);
		stopDiscovery(bluetoothAdapter);
		if (connectThread != null) {
			connectThread.interrupt();
			connectThread = null;
		}
		try {
			BluetoothDevice remoteDevice = bluetoothAdapter
					.getRemoteDevice((String) deviceInfoMap.get("address"));
			ClientRunnable cr = new ClientRunnable(this, remoteDevice);
			connectThread = new Thread(cr);
			connectThread.start();
		} catch (IllegalArgumentException e) {
			progressDialog.dismiss();
			Toast.makeText(this,
					getResources().getString(R.string.btErrConnecting),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Synchronized on the activity, like closeServerSockets. The pending client socket is given to
	 * a ClientThread unless it has become ConnectionManager's gameSocket, so a live game
	 * connection is left open.
	 */
	final synchronized void disconnectClient() {
		if (connectThread != null) {
			if (clientSocket != null && clientSocket != ConnectionManager.getInstance()
					.gameSocket) {
				ClientThread rt = new ClientThread(clientSocket);
				rt.start();
			}
			connectThread.interrupt();
			connectThread = null;
			clientSocket = null;
		}
	}
	
	/**
	 * Blocks on connect and the handshake, so it must run off the UI thread. On failure it waits,
	 * closes the socket and sends code 4 with the error text.
	 */
	void connectClient(BluetoothDevice device) {
		postStatus("Started client thread, connecting...");
		BluetoothSocket socket = null;
		try {
			socket = device.createRfcommSocketToServiceRecord(AppUuids.BLUETOOTH_UUID);
			// Stored before the blocking connect so disconnectClient can reach the socket while
			// the connect is still waiting.
			clientSocket = socket;
			postStatus("Do actual connect to " + device.getAddress());
			socket.connect();
			postStatus("Connected to remote side");
			Message m = doHandshake(socket);
			clientSocket = null;
			handler.sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
			postStatus("Client error: " + e.toString());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e1) {
				}
			}
			clientSocket = null;
			Message m = handler.obtainMessage(4, e.toString());
			handler.sendMessage(m);
		}
	}
	
	/**
	 * Adds every bonded device. If none are bonded, it adds one placeholder entry so the list is
	 * not empty.
	 */
	final void loadBondedDevices() {
		Set<BluetoothDevice> bondedDevices = bluetoothAdapter
				.getBondedDevices();
		for (BluetoothDevice bondedDevice : bondedDevices) {
			Map deviceInfoMap = buildDeviceMap(bondedDevice, true);
			deviceList.add(deviceInfoMap);
			devicesByAddress
					.put((String) deviceInfoMap.get("address"),
							deviceInfoMap);
		}
		if (bondedDevices.size() == 0) {
			deviceList.add(buildDeviceMap(null, true));
		}
	}
	
	void hideProgress() {
		progressDialog.dismiss();
		progressDialog.setHidden(true);
	}
	
	/**
	 * Closing the server socket makes a blocked accept fail so the server thread can end. An
	 * accepted socket that has been handed over as the game socket is kept open.
	 */
	final synchronized void closeServerSockets() {
		try {
			if (serverSocket != null)
				serverSocket.close();
			serverSocket = null;
		} catch (Exception e) {
		}
		try {
			if (acceptedSocket != null
					&& acceptedSocket != ConnectionManager.getInstance().gameSocket) {
				acceptedSocket.close();
			}
			acceptedSocket = null;
		} catch (Exception e) {
		}
	}
	
	void markCancelled() {
		cancelled = true;
	}
	
	/**
	 * The receiver is set to null once it is unregistered, so a second call does not unregister it
	 * again.
	 */
	final void releaseResources() {
		if (discoveryReceiver != null) {
			unregisterReceiver(discoveryReceiver);
			discoveryReceiver = null;
		}
		stopDiscovery(bluetoothAdapter);
		disconnectClient();
		closeServerSockets();
	}
	
	/**
	 * Asks the system for 150 seconds of discoverability. If the device is already discoverable,
	 * only the label and progress indicator are updated.
	 */
	void makeDiscoverable() {
		if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 150);
			startActivity(intent);
		} else {
			Toast.makeText(this, R.string.btAlreadyInDiscoverable, Toast.LENGTH_SHORT).show();
			makeVisibleButton.setText(R.string.btDiscoverableNow);
			setProgressBarIndeterminateVisibility(true);
		}
	}
	
	/**
	 * Clears both collections and reloads the bonded devices before the scan starts, so devices
	 * found in a previous scan do not stay in the list.
	 */
	void startScan() {
		if (bluetoothAdapter.isDiscovering()) {
			Toast.makeText(this, R.string.btAlreadyScanning, Toast.LENGTH_SHORT).show();
		} else {
			deviceList.clear();
			devicesByAddress.clear();
			loadBondedDevices();
			setProgressBarIndeterminateVisibility(true);
			scanButton.setText(R.string.btScanning);
			deviceAdapter.notifyDataSetChanged();
			bluetoothAdapter.startDiscovery();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data.getAction().equals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)) {
			Toast.makeText(this, R.string.btDiscoverableOff, Toast.LENGTH_SHORT).show();
		}
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		peerVersion = 0;
		this.progressDialog = new ProgressOverlay(this,
				new ProgressCloser(this));
		this.progressDialog.setHidden(true);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(5);
		// The result stays 0 unless it is changed later.
		this.setResult(0);
		this.setContentView(R.layout.btdevice_select);
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		deviceList = new ArrayList();
		deviceAdapter = new SimpleAdapter(this, deviceList,
				R.layout.btdevice_name2, new String[] { "name", "address" },
				new int[] { R.id.btNameText, R.id.btAddressText });
		deviceListView = (ListView) findViewById(R.id.newDevList);
		this.loadBondedDevices();
		this.deviceListView.setAdapter(this.deviceAdapter);
		infoAdapter = new ArrayAdapter(this, R.layout.btdevice_name,
				new ArrayList());
		ListView infoList = (ListView) findViewById(R.id.infoList);
		infoList.setAdapter(infoAdapter);
		this.deviceListView
				.setOnItemClickListener(new ItemClickListener(this));
		this.makeVisibleButton = (Button) findViewById(R.id.btMakeVisBut);
		this.makeVisibleButton.setOnClickListener(new MakeVisibleListener(this));
		this.scanButton = (Button) findViewById(R.id.btScanBut);
		this.scanButton.setOnClickListener(new ScanClickListener(this));

		Button bt = (Button) findViewById(R.id.btCancelBut);
		bt.setOnClickListener(new CancelClickListener(this));

		// One receiver is registered for four actions: device found, discovery finished, scan mode
		// changed and adapter state changed.
		IntentFilter deviceFoundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		this.registerReceiver(discoveryReceiver, deviceFoundFilter);
		deviceFoundFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(discoveryReceiver, deviceFoundFilter);
		deviceFoundFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		this.registerReceiver(discoveryReceiver, deviceFoundFilter);
		deviceFoundFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		this.registerReceiver(discoveryReceiver, deviceFoundFilter);
		// Connection state is reset before the server thread starts listening.
		ConnectionManager.reset();
		
		ServerRunnable sr = new ServerRunnable(this);
		
		serverThread = new Thread(sr);
		this.serverThread.start();
		
	}
	
	@Override
	protected void onDestroy() {
		this.releaseResources();
		super.onDestroy();
	}
}
