/*
 * Contract for a game grid: its size, ships and placements, cell marking and clearing, locking,
 * hit counts and score, and Connection listeners added and removed, with JSON conversion through
 * JsonSerializable.
 */
package northern.captain.seabattle.scores;

import java.util.List;

public interface Board extends JsonSerializable {
  public int getWidth();

  public int getHeight();

  public int getRemaining();

  public void setOpponent( Board opponent );

  public void lockBoard();

  public boolean isValidCoordinate( int xPos, int yPos );

  public boolean isFinished();

  public List getShips();

  public boolean isSameBoard( Board board );

  public int[] getHitCounts();

  public boolean isMarked( int x, int y );

  public int getScore();

  public Cell cellAt( int index, int layer );

  public void addListener( Connection listener );

  public List getPlaceables();

  public List findPlacements( Placement placement );

  public void reset();

  public void shuffle();

  public void markCell( int x, int y );

  public void clearRow( int row );

  public void clearColumn( int column );

  public void clearAll();

	void removeListener(Connection onBoardUpdate);

  public boolean isLocked();

  public int countHits();

}
