/*
 * Holds a message as a numeric code, an argument list and an importance flag. It round-trips
 * through JSON under the type "msg", and format fills a template from its arguments.
 */
package northern.captain.seabattle.scores;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Notice implements JsonSerializable {
  // the notice code; the message tables are keyed by it
  public int code;

  public List args = new ArrayList();

  // shown in a dialog that waits for OK, not as a toast
  public boolean important = false;

  public Notice( int type ) {
    this.code = type;
  }

  public Notice( int type, Object... params ) {
    this.code = type;
    for( Object arg : params ) {
      this.args.add( arg );
    }
  }


  @Override
  public final JSONObject toJson() {

    JSONObject props = new JSONObject();
    try {
      props.put( "type", "msg" );
      props.put( "m", code );
      props.put( "p", new JSONArray( args ) );
      props.put( "c", important );
    } catch( JSONException ex ) {
    }
    // Never null: after a JSONException the object holds whatever keys were already put.
    return props;
  }

  @Override
  public final void fromJson( JSONObject props ) {
    try {
      String msgType = props.getString( "type" );
      // Other types are ignored; without "c" the current flag is kept.
      if( msgType.equals( "msg" ) ) {
        this.code = props.getInt( "m" );
        JSONArray jsonArgs = props.getJSONArray( "p" );
        args.clear();
        for( int i = 0; i < jsonArgs.length(); i++ ) {
          args.add( jsonArgs.get( i ) );
        }
        if( props.has( "c" ) ) {
          important = props.getBoolean( "c" );
        }
      }
    } catch( JSONException ex ) {
    }
  }


  public final String format( PlayerRecord player, String format ) {
    if( player != null ) {
      format = format.replace( "%u", player.name );
    }

    for( int i = 0; i < args.size(); i++ ) {
      format = format.replace( "%" + i, args.get( i ).toString() );
    }
    return format;
  }
}
