/*
 * Checked GameException that carries a message or a Notice in its public data field.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.Notice;

public final class DataException
  extends GameException
{
  public Notice data;
  public DataException() { }
  public DataException(String message) { super(message); }
  public DataException(Notice data) { this.data = data; }
}
