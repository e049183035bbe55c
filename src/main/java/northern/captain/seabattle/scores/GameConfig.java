/*
 * Shared settings: a fixed game UUID and a static, writable player name.
 */
package northern.captain.seabattle.scores;

import java.util.UUID;

public class GameConfig {
  public static final UUID GAME_UUID = UUID.fromString( "C8B167AB-AB9C-9E2B-ED2C-E5851A1E9779" );
  public static String playerName;
}
