/*
 * Times each press from touchDown to clicked with System.currentTimeMillis and hands the row index
 * to ScrollList.select, which picks between a tap and a long press.
 */
package northern.captain.seabattle.ui.actions;

/**
 * Tap and long press on one row of a ScrollList.
 */
final class RowListener extends com.badlogic.gdx.f.a.c.g {
	final ScrollList list;
	final int index;
	private long pressTime;

	RowListener(ScrollList list, int index) {
		this.list = list;
		this.index = index;
	}

	@Override
	public boolean touchDown(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
		pressTime = System.currentTimeMillis();
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
		// Compares milliseconds with LONG_PRESS, 700: a press held 750 ms is a long press, one of
		// 300 ms a tap.
		list.select(index, System.currentTimeMillis() - pressTime >= ScrollList.LONG_PRESS);
	}
}
