/*
 * Models a ship that can leave its place: relocate lifts it off the board, puts it back at a new
 * spot and turn, and keeps its old place as a packed code in cellStates. toJson and loadFromJson
 * carry that code along with the creation time and flags. Before its first placement it can only
 * go onto a phase-2 ship's cell, copying from that ship; after that, placement follows PartedShip.
 * findPlacement picks a random free spot for its length.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Board;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlexibleShip extends PartedShip implements GameListener {
  protected final static Random random = new Random();

  protected int flags = 0;

  protected boolean unplaced = true;

  protected boolean movable = true;

  protected long createdAt = System.currentTimeMillis();

  /**
   * Holds one slot, so only the first relocate is recorded; the constructor fills it with -1.
   */
  protected int[] cellStates = new int[1];
  
  public final int[] getCellStates() { return cellStates; }

  // the places the ship has moved away from, as encoded in cellStates (ShipDrawer marks them)
  public final int[] getCells() { return cellStates; }

  // how many of the cellStates slots hold a place the ship has left
  protected int count = 0;
  
  private FlexibleShip( int length, byte dummy ) {
    super( 1, length );

    for( int index = 0; index < cellStates.length; index++ ) {
      cellStates[index] = -1;
    }
  }

  public FlexibleShip( int length ) {
    this( length, (byte)0 );
  }

  @Override
  public final JSONObject toJson() {
    final JSONObject props;    
    try {
      props = super.toJson();
      props.put( "type", "dch" );
      JSONArray cellArray = new JSONArray();
      for( int i = 0; i < cellStates.length; i++ ) {
        cellArray.put( cellStates[i] );
      }
      props.put( "ar", cellArray );
      props.put( "id", createdAt );
      props.put( "fl", flags );
    } catch( JSONException e ) {
      e.printStackTrace();
      return null;
    }

    return props;
  }

  public static int extractRow( int code ) {

    // Gives bits 2 to 5, where relocate puts startX; extractDirection gives bits 6 to 9, where it
    // puts startY.
    return ( code >> 2 ) & 0xf;
  }

  public static int extractDirection( int code ) {

    return ( code >> 6 ) & 0xf;
  }

  public static int extractTurn( int code ) {

    return code & 0x3;
  }

  // as record stores a place: orientation in bits 0-1, column in bits 2-5, row in bits 6-9
  public static int decodeOrientation( int code ) { return extractTurn( code ); }

  public static int decodeColumn( int code ) { return extractRow( code ); }

  public static int decodeRow( int code ) { return extractDirection( code ); }
  

  
  @Override
  public final void loadFromJson( JSONObject props ) {
    try {
      // Writes into the caller's object before the parent reads it, so that object keeps "ship"
      // afterwards.
      props.put( "type", "ship" );
      super.loadFromJson( props );

      JSONArray ar = props.getJSONArray( "ar" );
      count = 0;
      // Entries past the slot count are skipped, and count tallies only positive codes.
      for( int i = 0; i < ar.length(); i++ ) {
        if( i < cellStates.length ) {
          cellStates[i] = ar.getInt( i );
          if( cellStates[i] > 0 ) {
            count++;
          }
        }
      }
      createdAt = props.getLong( "id" );
      flags = props.getInt( "fl" );

    } catch( JSONException e ) {
      e.printStackTrace();
    }
  }

  protected final Placement findPlacement( Board board ) {
    // Example for length 3: cooldown 1 asks for Placement(0, 0, 3, 1) and any other value asks for
    // Placement(0, 0, 1, 3); if that finds nothing the other shape is tried, but a length-1 ship
    // gets no second try.
    boolean vertical = ( cooldown == 1 );

    List placements = board.findPlacements( new Placement( 0, 0, vertical ? getLength() : 1, vertical ? 1 : getLength() ) );

    if( placements.isEmpty() && ( getLength() > 1 ) ) {

      placements = board.findPlacements( new Placement( 0, 0, vertical ? 1 : getLength(), vertical ? getLength() : 1 ) );
    }

    int c = placements.size();

    // Null when neither shape fits; otherwise one of the found placements, chosen uniformly at
    // random.
    return c == 0 ? null : ( c == 1 ? (Placement)placements.get( 0 ) : (Placement)placements.get( random.nextInt( c ) ) );
  }


  public void applyHit( Board board, int x, int y, int state ) {
    
  }

  @Override
  public boolean handlePlacement( Board board, int x, int y ) {
    // Because this goes through tryRecord, a subclass can override only tryRecord to change how a
    // shot is taken.
    return tryRecord( board, x, y );
  }

  /**
   * A shot at (x, y): here the ship simply takes it. A ship that can still move away (ShotRecorder)
   * records a move instead and is missed.
   */
  public boolean tryRecord( Board board, int x, int y ) {
    return super.handlePlacement( board, x, y );
  }

  public void record( Board board, int x, int y, int dir ) {
    relocate( board, x, y, dir );
  }

  /**
   * Moves the ship to (x, y) turned to dir (1 across, 2 down); the place it leaves goes into the
   * next free slot of cellStates.
   */
  public final void relocate( Board board, int x, int y, int dir ) {
    Board2 field = (Board2)board;
    // Packed before removeShip, while startX, startY and cooldown still hold the old place.
    // Example: cooldown 2, startX 3 and startY 5 give 2 | 12 | 320 = 334, which decodeOrientation,
    // decodeColumn and decodeRow read back as 2, 3 and 5.
    int left = ( cooldown & 3 ) | ( startX << 2 ) | ( startY << 6 );
    field.removeShip( this );
    field.unregisterWeapon( this );
    cooldown = dir;
    // isFloating reports false only for the span of placeShipUnchecked.
    movable = false;
    field.placeShipUnchecked( this, x, y );
    movable = true;
    if( count < cellStates.length ) {
      cellStates[count++] = left;
    }
  }

  @Override
  public final int getFlagMask() { return NOHIT_SHIP | NOHIT_EXTEND; }
  
  /**
   * 66 is 64 | 2, the bits Cell.setShip adds to each cell this ship occupies.
   */
  @Override
  public final int getFlags() { return 66; }
  
  @Override
  public final int getPriority() { return 7; }

  // the Dutchman's kind (its sprites, DefaultDrawableFactory's ShipDrawer); its length stays phase
  @Override
  public final int getSize() { return 7; }
  
  @Override
  public final boolean isFloating() { return movable; }
  
  @Override
  public final int getDelay() { return 1; }
  
  @Override
  public final void onSetup( Board board ) { }

  @Override
  public final boolean isDestroyed( int state ) {
    return super.isDestroyed( state );
  }


  @Override
  public final boolean isPlaceable( Board2 board, int x, int y ) {
    boolean placeable = true;
    if( unplaced ) {
      Ship existingShip = board.cellAt( x, y ).getShip();
      // Before first placement it may only go onto a phase-2 ship whose getDelay() is -2.
      placeable = ( existingShip != null && existingShip.phase == 2 && existingShip.getDelay() == -2 );    
    } else {
      placeable = super.isPlaceable( board, x, y );
    }
    
    return placeable;
  }

  @Override
  public final boolean canPlaceAt( Board2 board, int x, int y ) {
    boolean can_place = false;
    
    Cell cell = board.cellAt( x, y );    
    
    if( unplaced ) {
      
      if( cell.getShip() != null &&  cell.getShip().phase == 2 ) {
        Ship hintShip = cell.getShip();        

        board.placeShip( hintShip );
        // Cleared before copyFrom and isOccupied, so the ship counts as placed even when the
        // result is false, and every later call takes the PartedShip path.
        unplaced = false;
        
        copyFrom( hintShip );
                
        can_place = board.isOccupied( this, hintShip.startX, hintShip.startY );
        
      }
    
    } else {
      can_place = super.canPlaceAt( board, x, y );
    }
    
    return can_place;
  }
    
}
