/*
 * Lets the user pick a peer for a Bluetooth game while also listening for incoming ones. onCreate
 * lists the bonded devices, registers one receiver for discovery, scan-mode and adapter-state
 * broadcasts, and starts a ServerAcceptTask thread; tapping a row starts a ConnectDeviceTask
 * thread. A connection ends in performHandshake, which compares the two activities' start times to
 * pick roles and posts a ConnectionInfo to uiHandler; status text goes there as code 5 and client
 * errors as code 4. onDestroy closes every socket except the one the shared channel holds.
 */
package northern.captain.seabattle.androlib.bluetooth;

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
import android.util.Log;
import android.view.Window;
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
import java.util.UUID;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.LayoutIds;
import northern.captain.seabattle.androlib.StringIds;
import northern.captain.seabattle.androlib.ViewIds;
import northern.captain.seabattle.androlib.ui.ProgressDialogHelper;
import northern.captain.seabattle.remote.RendererFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSearchActivity extends Activity {
	/**
	 * The peer's protocol version from the last handshake; it stays 0 when the peer sends no v.
	 */
	public static int protocolVersion = 0;
	
	private ListView deviceListView;
	BluetoothAdapter bluetoothAdapter;
	List deviceList;
	SimpleAdapter deviceAdapter;
	/**
	 * Row maps of listed devices keyed by address; the placeholder row is not added here.
	 */
	Map<String, Map<String, Object>> discoveredDevices = new HashMap<String, Map<String, Object>>();
	Button discoverableButton;
	Button scanButton;
	ArrayAdapter<String> pairedListAdapter;
	/**
	 * Set once when the activity object is built. It is this side's value in the handshake, and
	 * the earlier of the two start times marks the server.
	 */
	private long startTime = System.currentTimeMillis();
	boolean returnedFromSettings = false;
	ProgressDialogHelper progressController;
	BluetoothServerSocket serverSocket;
	private Thread serverThread;
	Thread clientThread;
	/**
	 * clientSocket holds the socket being connected so closeClient can close it from another
	 * thread; it is cleared once the handshake hands the socket on.
	 */
	BluetoothSocket clientSocket,
									serverClientSocket;
	Handler uiHandler = new ConnectionHandler(this);
	
	/**
	 * Runs on the client thread and blocks in connect and in the handshake. On success the
	 * handshake's message goes to uiHandler; on IOException the socket is closed after a 500 ms
	 * pause and code 4 carries the error text.
	 */
	void runClient(BluetoothDevice device) {
		showStatus("Started client thread, connecting...");
		BluetoothSocket socket = null;
		try {
			socket = device.createRfcommSocketToServiceRecord(getGameUuid());
			clientSocket = socket;
			showStatus("Do actual connect to " + device.getAddress());
			socket.connect();
			showStatus("Connected to remote side");
			Message message = performHandshake(socket);
			// Cleared before the message is sent, so closeClient no longer treats the handed-over
			// socket as its own.
			clientSocket = null;
			uiHandler.sendMessage(message);
		}
		catch (IOException e) {
			Log.e("ncgamebtd", "client ioerror", e);
			e.printStackTrace();
			showStatus("Client error: " + e.toString());
			try {
				Thread.sleep(500);
			}
			catch (InterruptedException ex) {}
			if (socket != null) {
				try {
					socket.close();
				}
				catch (IOException ex) {}
			}
			clientSocket = null;
			Message message = uiHandler.obtainMessage(4, e.toString());
			uiHandler.sendMessage(message);
		}
	}
	void connectToDevice(Map entry) {
		progressController.setCancelled(false);
		progressController.show("btConnectingGame");
		// Discovery is stopped first, since a running scan competes with the connection, and any
		// earlier client thread is interrupted so that only one connect runs.
		cancelDiscovery(bluetoothAdapter);
		if (clientThread != null) {
			clientThread.interrupt();
			clientThread = null;
		}
		try {
			// getRemoteDevice rejects malformed addresses. Tapping the placeholder row, whose
			// address is "no address", lands in the catch and shows invalidAddress.
			BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice((String)entry.get("address"));
			ConnectDeviceTask task = new ConnectDeviceTask(this, remoteDevice);
			clientThread = new Thread(task);
			clientThread.start();
		}
		catch (IllegalArgumentException e) {
			progressController.hide();
			Toast.makeText(this, getResources().getString(StringIds.invalidAddress), Toast.LENGTH_LONG).show();
		}
	}
	void makeDiscoverable() {
		// Asks the system for 150 seconds of discoverability unless the adapter is already
		// connectable and discoverable.
		if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 150);
			startActivity(intent);
		}
		else {
			Toast.makeText(this, StringIds.alreadyDiscoverable, Toast.LENGTH_SHORT).show();
			discoverableButton.setText(StringIds.discoverable);
			setProgressBarIndeterminateVisibility(true);
		}
	}
	void startScan() {
		if (bluetoothAdapter.isDiscovering()) {
			Toast.makeText(this, StringIds.alreadyScanning, Toast.LENGTH_SHORT).show();
		}
		else {
			Log.i("ncgamebtd", "Starting discovery");
			// Both collections are emptied and the bonded devices reloaded, so each scan starts
			// again from the bonded list.
			deviceList.clear();
			discoveredDevices.clear();
			loadBondedDevices();
			setProgressBarIndeterminateVisibility(true);
			scanButton.setText(StringIds.scanning);
			deviceAdapter.notifyDataSetChanged();
			bluetoothAdapter.startDiscovery();
		}
	}
	void hideProgress() {
		progressController.hide();
		progressController.setCancelled(true);
	}

	// -- what the helpers of this activity call

	static void stopProgress(DeviceSearchActivity a) {
		a.hideProgress();
	}

	/** Done with connecting: the server loop ends and errors are no longer reported. */
	static void resetConnections(DeviceSearchActivity a) {
		a.returnedFromSettings = true;
	}

	static Map toDeviceMap(DeviceSearchActivity a, BluetoothDevice device) {
		return a.deviceToMap(device, false);
	}

	static void onDeviceSelected(DeviceSearchActivity a, Map entry) {
		a.connectToDevice(entry);
	}

	/** The discoverable button. */
	static void rescan(DeviceSearchActivity a) {
		a.makeDiscoverable();
	}

	/** The scan button. */
	static void stopServer(DeviceSearchActivity a) {
		a.startScan();
	}

	static Message createHandshakeMessage(DeviceSearchActivity a, BluetoothSocket socket) throws IOException {
		return a.performHandshake(socket);
	}

	static void connectDevice(DeviceSearchActivity a, BluetoothDevice device) {
		a.runClient(device);
	}
	
	/**
	 * The UUID from the data store, the same one BluetoothChannel.createSession parses.
	 */
	public static UUID getGameUuid() {
		return UUID.fromString(GameBase.getInstance().getDataStore().getServiceUuid());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ncgamebtd","DeviceSearchActivity starting.....");
		protocolVersion = 0;
		progressController = new ProgressDialogHelper(this, new ActivityCancelListener(this));
		progressController.setCancelled(true);
		// The window feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// Until a result is set elsewhere, leaving the activity reports RESULT_CANCELED, which
		// BluetoothChannel.matches turns into onInitFailed.
		setResult(RESULT_CANCELED);
		setContentView(LayoutIds.deviceSearch);
		
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    deviceList = new ArrayList();
	    deviceAdapter = new SimpleAdapter(
	                		this, deviceList, LayoutIds.deviceItem, new String[] { "name" , "address" }, new int [] { ViewIds.deviceName, ViewIds.deviceAddress });
	    deviceListView = (ListView)findViewById(ViewIds.deviceList);
	    loadBondedDevices();
		deviceListView.setAdapter(deviceAdapter);
		pairedListAdapter = new ArrayAdapter(this, LayoutIds.statusItem, new ArrayList());
		((ListView)findViewById(ViewIds.statusList)).setAdapter(pairedListAdapter);
		deviceListView.setOnItemClickListener(new DeviceClickListener(this));
	    discoverableButton = (Button)findViewById(ViewIds.discoverableButton);
		discoverableButton.setOnClickListener(new RescanClickListener(this));
		scanButton = (Button)findViewById(ViewIds.scanButton);
		scanButton.setOnClickListener(new StopClickListener(this));
		Button cancelButton = (Button)findViewById(ViewIds.cancelButton);
	    cancelButton.setOnClickListener(new CancelClickListener(this));
	    // One receiver gets four registrations; releaseResources unregisters it once, which
	    // removes all of them.
	    IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
	    this.registerReceiver(discoveryReceiver, intentFilter);
	    intentFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
	    this.registerReceiver(discoveryReceiver, intentFilter);
	    intentFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
	    this.registerReceiver(discoveryReceiver, intentFilter);
	    intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
	    this.registerReceiver(discoveryReceiver, intentFilter);
	    
	    // Always start the server side as well.
		ServerAcceptTask s = new ServerAcceptTask(this);
		serverThread = new Thread(s);
		serverThread.start();
	}
	 final synchronized void closeClient() {
		 Log.i("ncgamebtd","Client close");
		 BluetoothChannel chan = (BluetoothChannel)RendererFactory.getInstance().createScreen();
		 if (clientThread != null) {
			 // The socket that the shared channel now owns is left open, so a game that already
			 // took it keeps it.
			 if (clientSocket != null && clientSocket != chan.getConnection().socket) {
				 new SocketCloser(clientSocket).start();
			 }
			 clientThread.interrupt();
			 clientThread = null;
			 clientSocket = null;
		 }
	 }
	 private static void cancelDiscovery(BluetoothAdapter a) {
		 if(a.isDiscovering()) {
		 	a.cancelDiscovery();
		 }
	 }
	
  private BroadcastReceiver discoveryReceiver = new BluetoothEventReceiver(this);
  
  /**
   * Runs two rounds over MessageChannel. Each side sends its start time and version and reads the
   * peer's, then both send "end" and wait for one more message as a sync. Example: local start
   * 1000 and peer 1200 give general 1200 >= 1000, so this side is server and posts code 2, while
   * the peer sees 1000 < 1200 and posts code 3. Both store handshakeTime 1000.
   */
  private Message performHandshake(BluetoothSocket socket) throws IOException {
		// Wait until both sides have given their send times.
		MessageChannel channel = new MessageChannel(socket);
		JSONObject resp = new JSONObject();
		showStatus("Start of handshake procedure");
		try {
			resp.put("handshake", startTime);
			resp.put("type", "handshake");
			resp.put("v", GameBase.getInstance().version);
		}
		catch (JSONException e) {}
		channel.writeMessage(resp.toString());
		showStatus("Sent handshake info, reading answer...");
		long general = 0;
		try {
			// A reply of another type aborts with IOException. A JSON error only skips the rest,
			// leaving general at 0, so this side takes the client role.
			JSONObject json = new JSONObject(channel.readMessage());
			if (!json.getString("type").equals("handshake")) {
				throw new IOException(getResources().getString(StringIds.handshakeFailed));
			}
			general = json.getLong("handshake");
			if (json.has("v")) {
				protocolVersion = json.getInt("v");
			}
			showStatus("Got answer back, finishing...");
		}
		catch (JSONException ex) {} // would just move on.
		// Errors in the sync round are ignored, and the socket is handed over regardless.
		try {
			resp.put("type", "end");
			channel.writeMessage(resp.toString());
			showStatus("Waiting for sync...");
			channel.readMessage();
		}
		catch (JSONException | IOException ex) { } // nothing to do.
		
		showStatus("Done handshaking, OK"+ (general < startTime ? "[client]" : "[server]"));
		BluetoothDevice device = socket.getRemoteDevice();
		// Short pause before handing the socket over.
		try {
			Thread.sleep(500);
		}
		catch (InterruptedException ex) {}
		ConnectionInfo b = new ConnectionInfo();
		b.device = device;
		b.isServer = general >= startTime;
		b.socket = socket;
		b.handshakeTime = general < startTime ? general : startTime;
		return uiHandler.obtainMessage(general < startTime ? 3 : 2, b);
	}
	void showStatus(String msg) {
		Log.i("ncgamebtd",msg);
		// Posted as code 5 instead of touching views, so worker threads can call it.
		Message s = uiHandler.obtainMessage(5, msg);
		uiHandler.sendMessage(s);
	}
	final Map deviceToMap(BluetoothDevice device, boolean bonded) {
		// The name and address keys feed the list's SimpleAdapter, and bonded is stored as the
		// string "true" or "false". A null device yields the placeholder row.
		Map d = new HashMap();
		try {
			if (device != null) {
		  		d.put("name", device.getName());
		  		d.put("address", device.getAddress());
			}
			else {
				d.put("name", getResources().getString(StringIds.noPairedDevices));
				d.put("address", "no address");
			}
			d.put("bonded", Boolean.toString(bonded));
	  	}
	  	catch (Exception ex) {
	  		showStatus("Got Exception on d2m: "+ex.getMessage());
	  	}
		return d;
	}
	final void loadBondedDevices() {
		Object[] bd = bluetoothAdapter.getBondedDevices().toArray();
	    for (Object d : bd) {
	    	Map m = deviceToMap((BluetoothDevice)d, true);
	    	deviceList.add(m);
	    	discoveredDevices.put((String) m.get("address"), m);
	    }
	    // With no bonded devices a single placeholder row is listed.
	    if (bd.length == 0) {
	    	deviceList.add(deviceToMap(null, true));
	    }
	}
	@Override
	protected void onDestroy() {
		// the server loop ends with the activity (else it listens on for a search that is gone)
		resetConnections(this);
		releaseResources();
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		Log.i("ncgamebtd","onActivityResult "+arg2.getAction() );
		// Only the discoverable request's result gets a toast; every result is also passed to the
		// superclass.
		if (arg2.getAction().equals("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE")) {
			Toast.makeText(this, StringIds.discoverableRequested, Toast.LENGTH_SHORT).show();
		}
		super.onActivityResult(arg0, arg1, arg2);
	}
	final synchronized void closeServer() {
		Log.i("ncgamebtd","Server close");
		try {
		// Closing the listening socket also releases a thread blocked in accept. Each close has
		// its own try, so a failure in the first does not skip the second.
		if (serverSocket != null) serverSocket.close();
		serverSocket = null;
		}catch(Exception e) {}
		try {
		BluetoothChannel chan = (BluetoothChannel)RendererFactory.getInstance().createScreen();
		// As in closeClient, the socket that the shared channel holds is not closed.
		if (serverClientSocket != null && serverClientSocket != chan.getConnection().socket) {
			serverClientSocket.close();
		}
		serverClientSocket = null; 
		}catch(Exception e) {}
	}
	final void releaseResources() {
		if (discoveryReceiver != null) {
			unregisterReceiver(discoveryReceiver);
			// Nulled after unregistering, so a second call does not unregister again, which
			// Android rejects.
			discoveryReceiver = null;
		}
		cancelDiscovery(bluetoothAdapter);
		closeClient();
		closeServer();
	}
}
