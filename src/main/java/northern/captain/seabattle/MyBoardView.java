/*
 * Shows the player's own board and redraws it as the board reports events. Once a board is set,
 * the view binds itself to the board, registers as its listener and asks it to update. The hit and
 * miss methods repaint one cell, while a shot repaints the whole board and shakes the view. Each
 * of these adds a sprite for the reported cell and invalidates the view.
 */
package northern.captain.seabattle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.model.BoardListener;
import northern.captain.seabattle.game.model.Ship;

public class MyBoardView extends BaseBoardView implements BoardListener {
	private Animation shakeAnimation;

	/**
	 * Runs the current board through setBoard again, so it is rebound, registered and updated, and
	 * then repaints every cell.
	 */
	public final void refreshBoard2() {
		setBoard(board);
		refreshBoard();
		invalidate();
	}

	@Override
	protected final void drawFrame(Canvas canvas) {
		canvas.drawBitmap(topEdge.getBitmap(), 0f, 0f, edgePaint);
	}

	@Override
	protected final void setupViews() {
		renderer = new ShotGrid(getContext());
		waveAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wave_scale);
		shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_lr);
	}

	public MyBoardView(Context context) {
		super(context);
	}

	public MyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void setBoard(final Board brd) {
		if (brd != null) {
			brd.bindView(this);
		}
		super.setBoard(brd);
		
		// Registration and update run after the base class stores the board, so they act on the
		// field set by super.setBoard.
		board.addListener(this);
		board.update();
		
		// update once more when no own ships remain and the session is in phase 2
		if (ZentalioNC.getInstance().getSession().myBoard.countRemaining() == 0
				&& ZentalioNC.getInstance().getSession().phase == 2)
			board.update();
	}

	@Override
	public final void showHit(final int column, final int row, final Ship ship) {
		drawCell(column, row);
		addShipSprite(board.cellAt(column, row), column, row);
		invalidate();
	}

	@Override
	public final void showMiss(final int column, final int row) {
		drawCell(column, row);
		addShipSprite(board.cellAt(column, row), column, row);
		invalidate();
	}

	@Override
	public final void showShot(final int column, final int row, final Ship ship) {
		// Unlike a hit or a miss, a shot repaints the whole board rather than one cell, then
		// shakes the view with the animation loaded in setupViews.
		refreshBoard();
		addShipSprite(board.cellAt(column, row), column, row);
		startAnimation(shakeAnimation);
		invalidate();
	}

    @Override
    protected final void loadEdgeImages() {
        // Edge images load only once, and the view's width and height take the bitmap's intrinsic
        // size.
        if (topEdge == null) {
            Resources res = this.renderer.getContext().getResources();
            topEdge = (BitmapDrawable) res.getDrawable(R.drawable.v2_top_left);
            width = topEdge.getIntrinsicWidth();
            height = topEdge.getIntrinsicHeight();
            topEdge.setBounds(0, 0, width, height);
        }
    }
}
