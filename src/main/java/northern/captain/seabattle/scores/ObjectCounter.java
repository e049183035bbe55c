/*
 * Walks JSON in which an object typed "cnt" carries a "cnt" array of children: such objects are
 * descended into, and every other object goes to counter.transform. collect returns the non-null
 * results in walk order, while countInto discards them.
 */
package northern.captain.seabattle.scores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectCounter {
  public static void countInto( JsonTransform counter, JSONObject inObject ) {
    walk( "cnt", counter, inObject, null );
  }

  public static JSONArray collect( JsonTransform counter, JSONObject inObject ) {

    JSONArray outArray = new JSONArray();
    walk( "cnt", counter, inObject, outArray );

    return outArray;
  }

  private static void walk( final String listField, JsonTransform counter, JSONObject inObject, JSONArray outArray ) {

    try {
      if( inObject.has( "type" ) && listField.equals( inObject.getString( "type" ) ) && inObject.has( listField ) ) {

        JSONArray inArray = inObject.getJSONArray( listField );
        // A JSONException ends only the walk at its own level, so a non-object entry here skips
        // the siblings after it, while a failure inside a child does not.
        for( int i = 0; i < inArray.length(); i++ ) {
          walk( listField, counter, inArray.getJSONObject( i ), outArray );
        }
      } else {
        JSONObject outObject = counter.transform( inObject );
        if( outArray != null && outObject != null ) {
          outArray.put( outObject );
        }
      }
    } catch( JSONException e ) {

    }
  }
}
