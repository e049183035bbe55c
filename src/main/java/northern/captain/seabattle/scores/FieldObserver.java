package northern.captain.seabattle.scores;

public interface FieldObserver {
  /**
   * Receives a whole board; nothing is returned to the caller.
   */
  public void visit( Board board );
}
