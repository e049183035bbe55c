package northern.captain.seabattle.game;

public interface EditListener {
	public void onDragStart();

	public void onDragEnd();
}
