/*
 * Contract for a channel listener: acceptsJson returns whether it consumed a message, and the
 * other methods deliver status text, errors, resets and a link to another party.
 */
package northern.captain.seabattle.game;

import org.json.JSONObject;

/**
 * Party of a network exchange: takes the messages, status texts and errors of a channel.
 */
public interface JsonSyncable {

	/** Offers a message; true when it was taken. */
	boolean acceptsJson(JSONObject json);

	/** A message for the game. */
	void fromJson2(JSONObject json);

	void reset();

	/** Sets the party messages are passed on to. */
	void mergeFrom(JsonSyncable other);

	void mergeObject(Object object);

	void setStatus(String message);

	void logError(Exception error, String message);
}
