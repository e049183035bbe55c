/*
 * Lazily created shared entry point for incoming JSON messages. Messages carrying an onscreen id
 * are wrapped in an OnScreenRequest and dispatched through the game's resources, and all others go
 * to MessageHandler2. The remaining sync callbacks do nothing.
 */
package northern.captain.core;

import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.JsonSyncable;

public final class ScreenMessageHandler implements JsonSyncable {

	public ScreenMessageHandler() {
	}
	protected static ScreenMessageHandler instance;
	
	public static ScreenMessageHandler getInstance() {
		if(instance == null)
			instance = new ScreenMessageHandler();
		return instance;
	}
	
	
	@Override
	public final boolean acceptsJson(JSONObject j) {
		boolean accepted = false;
		try{
			if(j.has("onscreen")){ // on-screen requester, dispatch to proper instance
				int id = j.getInt("onscreen");
				OnScreenRequest request = new OnScreenRequest(this, id);
				GameBase.getInstance().getResources().dispatch(request);
			} else {
				MessageHandler2.handleMessage(j);
			}

			// accepted is set only after routing finishes, so a JSONException, such as onscreen
			// not holding an int, makes the method return false.
			accepted = true;
		}catch(JSONException jso){
			
		}
		return accepted;

	}

	@Override
	public final void fromJson2(JSONObject j) {
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void mergeFrom(JsonSyncable src) {
	}

	@Override
	public final void mergeObject(Object src) {
	}

	@Override
	public final void setStatus(String message) {
	}

	@Override
	public final void logError(Exception error, String message) {		
	}
}
