/*
 * Models one grid square as a flag word of marks, the ship on it and its coordinates. setShip and
 * the flag methods edit the word, and computeState folds the flags and the ship into the single
 * number shown for the square.
 */
package northern.captain.seabattle.scores;

public final class Cell implements Cloneable {

  private int flags = 0;

  private Ship ship = null;

  /**
   * Only the constructors write it, both to 0, so computeState gives 6 for a shot cell without a
   * ship and 3 for a blocked one.
   */
  private int state = 0; // ship cell state

  public int x;

  public int y;

  public Cell() {

    state = 0;
  }


  public Cell( int x, int y ) {
    this.x = x;

    this.y = y;

    state = 0;
  }

  public final void setFlags( int flags ) {
    this.flags = flags;
  }

  public final int getFlags() {
    return flags;
  }

  public final boolean hasNoFlags() {
    // Mask 0x1f leaves out bit 64, so a cell holding only a weapon mark still counts as flag-free;
    // that is why isEmpty also checks the ship.
    return ( flags & 0x1f ) == 0;
  }

  public final void setShip( Ship ship ) {
    this.ship = ship;
    if( ship != null ) {
      flags |= ship.getFlags();
      // Placing a ship clears mark 4, while removing one clears bits 2 and 64; bits left by an
      // earlier occupant are not cleared when another ship is set.
      flags &= ~4;
    } else {
      flags &= ~0x42;
    }
  }

  public final void setShipKeepFlags( Ship ship ) {
    this.ship = ship;
    if( ship != null ) {
      flags |= ship.getFlags();
    } else {
      flags &= ~0x42;
    }    
  }

  public final Ship getShip() {
    return ship;
  }

  public final boolean hasAllFlags( int any ) {
    return ( flags & any ) == any;
  }

  public final int addFlags( int add ) {
    flags |= add;
    return flags;
  }

  public final int removeFlags( int remove ) {
    flags&= ~remove;
    return flags;
  }

  public final boolean hasShip() {
    return ship != null;
  }

  // the flag bits decide whether the ship, a fixed offset or nothing gives the state
  public final int computeState() {
    
    // Bit 8 is tested first, so a shot ship cell reports the ship's range even if mark 4 is set;
    // bits 2 and 64 need a ship, or getRange throws NullPointerException.
    if( ( flags & 8 ) == 8 ) {
      
      if( ( flags & 2 ) == 2 ) {
        return ship.getRange( state );
      }
      
      return state + 6;
    }
    
    if( ( flags & 4 ) == 4 ) {        
      return state + 3;
    }
    
    if( ( flags & 0x40 ) == 64 ) {
      return ship.getRange( state );
    }
    
    return 0;
  }


  public final Cell copy() throws CloneNotSupportedException {
    // Object.clone is shallow, so the copy shares the same Ship.
    return (Cell) super.clone();
  }

  // the flag bits: 2 ship, 4 blocked or marked, 8 fired at, 16 placement clash, 64 weapon
  public final int getState() {
    return flags;
  }

  public final void setState( int state ) {
    // Replaces the whole flag word, unlike addFlag and setFlag, which only add bits.
    flags = state;
  }

  public final boolean hasFlag( int flag ) {
    return ( flags & flag ) == flag;
  }

  public final void addFlag( int flag ) {
    flags |= flag;
  }

  public final void setFlag( int flag ) {
    flags |= flag;
  }

  public final void clearFlag( int flag ) {
    flags &= ~flag;
  }

  public final boolean isEmpty() {
    return hasNoFlags() && ship == null;
  }

  public final boolean isOccupied( int flag ) {
    return ship != null && hasFlag( flag );
  }

  // No shot, block or weapon mark to show: computeState() gives 0 for it.
  public final boolean isHidden() {
    return ( flags & ( 8 | 4 | 0x40 ) ) == 0;
  }

  public final boolean isHit() {
    return hasFlag( 8 ) && hasFlag( 2 );
  }

  // swaps the occupant without touching the marks around it
  public final void replaceShip( Ship other ) {
    setShipKeepFlags( other );
  }

}
