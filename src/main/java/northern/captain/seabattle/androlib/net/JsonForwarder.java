/*
 * JsonTransform that dispatchMessage hands to JsonProcessor for 'cnt' replies. Each object it gets
 * is queued on the client as a type 6 action for the given listener, the same type used for plain
 * messages.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.seabattle.engine.actions.ActionListener;
import northern.captain.seabattle.scores.JsonTransform;

import org.json.JSONObject;

final class JsonForwarder
  implements JsonTransform
{
  final WebSessionClient owner;
  final ActionListener listener;

  JsonForwarder(WebSessionClient paramWebSessionClient, ActionListener paramActionListener)
  {
    this.owner = paramWebSessionClient;
    this.listener = paramActionListener;
  }

  @Override
  public final JSONObject transform(JSONObject paramJSONObject) {
    this.owner.enqueue(6, paramJSONObject, this.listener);
    return null;
  }
}
