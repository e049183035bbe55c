/*
 * Keeps two parallel tables of eight values, counts and sums, stored through GameStats.encodeValue
 * and read through decodeValue, plus a cursor that picks the slot the getters report. onTurn seeds
 * a fresh table only while dirty is false; only fromJson sets dirty and only reset clears it.
 * toJson and fromJson move the encoded numbers as they are, so a saved table reloads without being
 * encoded again.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.features.FeatureGate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BattleStats implements JsonSerializable {
  private int[] cellCounts = new int[8];

  private int[] cellSums = new int[8];

  /**
   * -1 means no slot is chosen; any other value must lie in 0 to 7, or the getters throw
   * ArrayIndexOutOfBoundsException.
   */
  private int cursor = -1;

  private boolean dirty = false;

  public BattleStats() {
    reset();
  }

  private void setSum( int index, int value ) {
    cellSums[ index ] = GameStats.encodeValue( value );
  }


  public final void onTurn( PlayerRecord player ) {
    if( !dirty ) {
      reset();

      setSum( 0, player.getLevel() + 1 );

      setSum( 2, 1 );
    }
  }

  public final void reset() {
    for( int i = 0; i < 8; i++ ) {
      cellCounts[i] = cellSums[i] = GameStats.encodeValue( 0 );
    }
    cursor = -1; dirty = false;
  }

  public final boolean isPrimary() {
		// Java's remainder keeps the sign, so a cursor of -1 gives -1 and is not primary;
		// getHorizontalCount and getCappedCount then return 0.
		return ( cursor % 2 ) == 0;
	}

  public final void setCursor( int value ) {
    cursor = value;
  }


  public final int getHorizontalCount() {
    return !isPrimary() ? 0 : Math.abs( GameStats.decodeValue( cellCounts[cursor] ) );
  }

  public final int getCurrentCount() {
    return ( cursor == -1 ) ? 0 : Math.abs( GameStats.decodeValue( cellCounts[cursor] ) );
  }

  public final int getCurrentSum() {
    return ( cursor == -1 ) ? 0 : Math.abs( GameStats.decodeValue( cellSums[cursor] ) );
  }

  public final int getCappedCount() {
    if( !isPrimary() ) {
      return 0;
    }

    int countValue = Math.abs( GameStats.decodeValue( cellSums[cursor] ) ) ;
    // Example: a stored sum of 5 yields 2 when the feature gate is off for the running version,
    // and 5 when it is on.
    return ( !FeatureGate.isEnabled( GameBase.getInstance().version ) && countValue > 2 ) ? 2 : countValue;
  }

  @Override
  public final JSONObject toJson() {
    JSONObject props = null;
    try {
      props = new JSONObject();
      props.put( "type", "bns" );
      
      JSONArray array = new JSONArray();
      for( int i = 0; i < cellCounts.length; i++ ) {
        array.put( cellCounts[i] );
      } 
      props.put( "gbc", array );
      
      array = new JSONArray();
      for( int i = 0; i < cellSums.length; i++ ) {
        array.put( cellSums[i] );
      } 
      props.put( "gbs", array );
      
    } catch( JSONException e ) {  
      props = null;
    }
    return props;
  }

  @Override
  public final void fromJson( JSONObject props ) {
    try {
      // Any other type leaves the table untouched; a null props throws NullPointerException, which
      // the JSONException catch does not take.
      if( "bns".equals( props.optString( "type" ) ) ) {
        
        JSONArray array = props.getJSONArray( "gbc" );
        // Entries past eight are ignored, and a shorter array leaves the later slots as they were.
        int limit = ( array.length() > cellCounts.length ) ? cellCounts.length : array.length();      
        for( int i = 0; i < limit; i++ ) {
          cellCounts[ i ] = array.getInt( i );
        }
        
        array = props.getJSONArray( "gbs" );
        limit = ( array.length() > cellSums.length ) ? cellSums.length : array.length();      
        for( int i = 0; i < limit; i++ ) {
          cellSums[ i ] = array.getInt( i );
        }

        // Set last, so a JSONException such as a missing "gbs" leaves dirty false while the counts
        // already read stay, and the next onTurn resets them.
        dirty = true;
      }
    } catch( JSONException e ) {
    }
  }
}
