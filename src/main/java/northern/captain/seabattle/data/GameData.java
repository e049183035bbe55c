/*
 * Plain save record of player fields, plus one static slot for the current instance.
 */
package northern.captain.seabattle.data;

public abstract class GameData {

  public static GameData current = null;

  public String saveKey;
  public int level;
  public String nickname;
  public long lastSavedTime;
  public long playTime;
  public String region;
}
