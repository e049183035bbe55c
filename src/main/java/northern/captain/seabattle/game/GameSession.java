package northern.captain.seabattle.game;

public class GameSession {
	public GameSession(Board first, Board second) {
	}
}
