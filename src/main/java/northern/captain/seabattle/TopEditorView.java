/*
 * Lets the player place a fleet on an editable board by touch. Tallies of ships still to place are
 * kept in shipCounts and recomputed on each setBoard. They decide which ship the strip managed by
 * layout offers, always the largest size left. A touch can drag a new ship from that strip, pick
 * up and move a ship already on the grid, or tap a ship to rotate it. Each change is written to
 * the board, and the view is then rebound with setBoard and redrawn. tryFinish and
 * confirmPlacement end editing, and activate rebuilds released resources through setupViews.
 */
package northern.captain.seabattle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.EditListener;
import northern.captain.seabattle.game.EditableBoard;
import northern.captain.seabattle.game.GameCallback;
import northern.captain.seabattle.game.ShipPlacer;
import northern.captain.seabattle.game.model.Cell;
import northern.captain.seabattle.game.model.Ship;
import northern.captain.seabattle.game.model.ShipSpec;
import northern.captain.tools.ButtonAnimator;
import northern.captain.tools.Sprite;
import northern.captain.tools.Toaster;

public class TopEditorView extends BaseBoardView {
	/**
	 * MODE_DRAG holds while a ship follows the finger, and MODE_IDLE holds otherwise, including
	 * after every ACTION_UP.
	 */
	private static int MODE_IDLE = 1, MODE_DRAG = 2;

	private ZentalioNC app;
	private ButtonAnimator buttonAnimator;
	/**
	 * Number of ships of each size still to be placed <br>
	 * slot [0] is unused
	 */
	private int[] shipCounts;
	/**
	 * Display names indexed by ship size 1 to 4, used for the strip label and for accessibility
	 * text.
	 */
	private String[] shipNames;
	/**
	 * Sprites indexed by ship size; selectedSprite points at one of them, or is null when no ship
	 * remains.
	 */
	private Sprite[] shipSprites;
	private Sprite selectedSprite;
	/**
	 * One ShipView per size; dragView is the one under the finger while in MODE_DRAG.
	 */
	private ShipView[] shipViews;
	private ShipView dragView;
	private ShipPlacer shipPlacer;
	private Paint textPaint, selectPaint;
	protected BitmapDrawable background;
	private EditListener editListener;
	private GameCallback readyListener;

	public View.OnClickListener clickListener = null;

	private EditableBoard board2;
	private Layout layout;

	private int mode = MODE_IDLE;

	/**
	 * hoverX and hoverY are the grid cell under the dragged ship's top-left corner, or -1 when it
	 * is off the grid; the drag offsets are the finger's position inside the ship image.
	 */
	private int hoverX = -1, hoverY = -1, labelY, labelX, touchX, touchY, dragOffsetX, dragOffsetY,
	// width of the dragged ship in pixels
			shipPixelWidth,
			// height of the dragged ship in pixels
			shipPixelHeight;

	/**
	 * x coordinate of place to show ship sprite
	 */
	private int shipX;
	/**
	 * y coordinate of place to show ship sprite
	 */
	private int shipY;

	/** ms */
	private long downTime;

	/**
	 * down mouse coordinates
	 */
	private int downX, downY;

	/**
	 * Cleared by tryFinish when editing ends; while false, onTouchEvent ignores every event.
	 */
	boolean enabled = true;

	/**
	 * Set while a new ship is dragged before any ship is placed, and after confirmPlacement;
	 * drawFrame then draws the background faint.
	 */
	private boolean conflict = false;

	/**
	 * Events other than selection carry the word field. A selection event carries the pending
	 * statusText once, which ACTION_DOWN sets to the ship name just before sending that event. It
	 * returns false when no text is pending.
	 */
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		super.dispatchPopulateAccessibilityEvent(event);
		if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_SELECTED) {
			event.getText().add("field");
		} else if (statusText != null) {
			event.getText().add(statusText);
			statusText = null;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Drops the animator and the ship sprites. Because activate calls setupViews whenever
	 * buttonAnimator is null, the next activate rebuilds them.
	 */
	@Override
	public final void releaseBuffers() {
		buttonAnimator.reset();
		buttonAnimator = null;

		for (int i = 1; i < 5; i++)
			shipSprites[i] = null;

		super.releaseBuffers();
	}

	public final void activate() {
		enabled = true;
		if (app == null) {
			app = ZentalioNC.getInstance();
		}

		((Button) app.findViewById(R.id.editorGo)).setTypeface(app.typeface);
		((Button) app.findViewById(R.id.editorAuto)).setTypeface(app.typeface);

		if (buttonAnimator == null) {
			setupViews();
		}
		buttonAnimator.start();
		buttonAnimator.setClickListener(R.id.editorGo, new GoClickListener(this));
		buttonAnimator.setClickListener(R.id.editorAuto, new AutoClickListener(this));
		buttonAnimator.setDelay(400);
		// Shows the largest remaining ship and starts its scale animation.
		selectShipSprite();
	}

	protected final void tryFinish() {
		// The first branch is taken when there is no conflict and every ship is placed, or when
		// no ready listener exists; the ready listener is called in every other case.
		if (!board2.hasConflict() && board2.allPlaced() || readyListener == null) {
			// Turning enabled off stops all further touch editing before clickListener is told
			// this view is done.
			enabled = false;
			if (clickListener != null) {
				clickListener.onClick(this);
			}
		} else {
			readyListener.onReady();
			// The conflict message takes priority over the not-all-placed message when both apply.
			Toaster.show(
					1,
					board2.hasConflict() ? R.string.errShipConflict : R.string.errNotAllShips,
					true);
		}
	}

	/**
	 * A board with a conflict drops its pending state and recounts before the placer places ships.
	 * The board is then rebound, moved to phase 2 and shown faint, with no strip sprite.
	 */
	protected final void confirmPlacement() {
		if (board2.hasConflict()) {
			board2.clearPending();
			board2.recount();
		}
		shipPlacer.placeShips(board2);
		shipPlacer.finish();
		setBoard(board2);
		board2.setPhase(2);
		if (!conflict) {
			conflict = true;
		}
		refreshBoard();
		selectedSprite = null;
		invalidate();
	}

	/**
	 * Clears every ship only when the board reports a conflict, and sets the flag that makes the
	 * background faint.
	 */
	public final void removeShips() {
		if (board2.hasConflict()) {
			board2.clearShips();
			if (!conflict) {
				conflict = true;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (buffer == null) {
			super.onDraw(canvas);
			return;
		}
		// draw board
		canvas.drawBitmap(buffer, 0f, layout.topOffset, edgePaint);

		// find available ship for draw
		int type = 0;
		// Walking down from 4 picks the largest size with ships left; type stays 0 when all are
		// placed, and then only the board is drawn.
		for (int i = 4; i > 0; i--) {
			if (shipCounts[i] > 0) {
				type = i;
				break;
			}
		}
		if (type == 0) {
			return;
		}
		ShipView shipView = shipViews[type];

		// draw placement mode
		if (selectedSprite != null) {
			selectedSprite.draw(canvas);
			canvas.drawText(shipNames[type], labelX, labelY, textPaint);
			// While the sprite animates, each frame requests another draw so the animation keeps
			// advancing.
			if (selectedSprite.isAnimating()) {
				Layout.reset();
				invalidate();
			}
		}

		if (mode == MODE_IDLE) {
			// Size 4 and size 3 start at column 0, while size 2 and size 1 start at column 1,
			// since (4-1)/2 is 1 by integer division.
			int col = (4 - type) / 2, pixX = layout.colX(col), pixY = layout.rowY(1);

			// horizontal orientation
			shipView.ship.setOrientation(1);
			shipView.setPosition(pixX, pixY);
			shipView.draw(canvas);
		} else {
			// its time to DRAG!
			if (hoverX != -1) {
				// first - draw GRID hints
				int pixX = renderer.columnX(hoverX);
				int pixY = renderer.rowY(hoverY) + layout.topOffset;
				// Draws two bands that cross where the ship would land: one as wide as the ship
				// spanning the full grid height, and one as tall as the ship spanning the full
				// grid width.
				canvas.drawRect(
						pixX,
						renderer.gridTop + layout.topOffset,
						pixX + shipPixelWidth,
						renderer.gridBottom + layout.topOffset,

						selectPaint);
				canvas.drawRect(renderer.gridLeft,
						pixY,
						renderer.gridRight,
						pixY + shipPixelHeight,
						selectPaint);
			}

			// second draw icon over hints
			int pixX = touchX - dragOffsetX, pixY = touchY - dragOffsetY;
			dragView.setPosition(pixX, pixY);
			dragView.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled) {
			return false;
		}

		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// hints off
			cursorCol = -1;
			cursorRow = -1;

			// select ship for update
			if (layout.contains(x, y)) {
				// A zero downTime marks a touch in the strip, so ACTION_MOVE skips the logic that
				// picks up an existing ship.
				downTime = 0;

				int type = 0;
				for (int i = 4; i > 0; i--) {
					if (shipCounts[i] > 0) {
						type = i;
						break;
					}
				}
				if (type == 0) {
					selectedSprite = null;
					// No ships remain, so the touch is not consumed.
					return false;
				}
				// Makes the background faint only when no ship is placed yet; see setConflict.
				setConflict(true);
				dragView = shipViews[type];
				setDragShip(x, y, dragView.ship);
				mode = MODE_DRAG;
				if (editListener != null) {
					editListener.onDragStart();
				}
				statusText = shipNames[dragView.ship.type];
				sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
				invalidate();

				return true;
			}

			// update board
			downTime = event.getDownTime();

			// The board bitmap is drawn layout.topOffset pixels lower, so y is shifted back into
			// grid coordinates.
			if (renderer.contains(x, y - layout.topOffset)) {
				downX = x;
				downY = y;
				return true;
			}
			return false;

		case MotionEvent.ACTION_UP:
			long deltaTime = event.getEventTime() - downTime;
			y -= layout.topOffset;

			// Outside a drag, a touch shorter than 300 ms counts as a tap. Tapping a ship flips
			// its orientation between 1 and 2 and places it again, anchored at the tapped cell,
			// then moves the cursor to the ship.
			if (mode != MODE_DRAG && deltaTime < 300 && renderer.contains(x, y)) {
				// rotate ship
				int column = renderer.columnAt(x), row = renderer.rowAt(y);
				Cell cell = board2.cellAt(column, row);
				if (cell.isOccupied(2)) {
					Ship ship = cell.getShip();

					board2.removeShip(ship);
					ship.setOrientation(ship.getOrientation() != 1 ? 1 : 2);
					board2.placeShip(ship, column, row);
					cursorCol = -1;
					cursorRow = -1;
					setCursor(ship.col, ship.row);
					setBoard(board2);
					refreshBoard();
					board2.setPhase(1);
				}
			} else if (mode == MODE_DRAG) {
				// place ship

				if (renderer.contains(x, y)) {
					// Subtracting the drag offset turns the finger position into the ship's
					// top-left corner, matching the hover cell shown by updateHover.
					x -= dragOffsetX;
					y -= dragOffsetY;
					int column = renderer.columnAt(x), row = renderer
							.rowAt(y);
					try {
						// The board gets the result of clone() rather than the ship held by the
						// drag view, so that view can be dragged again.
						Ship ship = (Ship) dragView.ship.clone();
						board2.placeShip(ship, column, row);
						if (editListener != null) {
							editListener.onDragEnd();
						}
						setBoard(board2);
						refreshBoard();
						board2.setPhase(1);
						cursorCol = -1;
						cursorRow = -1;
						setCursor(ship.col, ship.row);
					} catch (CloneNotSupportedException e) {
					}
					selectShipSprite();
					hoverY = -1;
					hoverX = -1;
				} else {
					// A drop outside the grid cancels the drag, brings back the strip sprite and
					// undoes the faint background set on ACTION_DOWN.
					selectShipSprite();
					setConflict(false);
				}
			}
			mode = MODE_IDLE;
			invalidate();
			return true;

		case MotionEvent.ACTION_MOVE:
			deltaTime = event.getEventTime() - downTime;
			// downTime is above zero only when the touch began on the grid, not in the strip.
			if (mode != MODE_DRAG && downTime > 0L) {
				// Within 300 ms and 5 pixels of the down point the gesture still counts as a tap,
				// so only the cell cursor moves.
				if (deltaTime < 300 && Math.abs(downX - x) <= 5
						&& Math.abs(downY - y) <= 5) {
					selectCellAt(x, y);
					return true;
				}
				int startX = downX;
				int startY = downY;

				// move exists ship
				int column = renderer.columnAt(startX), row = renderer
						.rowAt(startY - layout.topOffset);
				// The ship is looked up at the down position, not the current one, so a drag picks
				// up whatever lay under the first touch.
				Cell cell = board2.cellAt(column, row);
				setCursor(cell.col, cell.row);

				if (cell.isOccupied(2)) {
					// select ship
					dragView = shipViews[cell.getShip().getType()];
					// The ShipView for that size now holds the board's own ship. That ship is
					// removed from the board and the board rebound, so its cells redraw empty
					// while it is dragged.
					dragView.ship = cell.getShip();
					setDragShip(startX, startY, dragView.ship);

					// remove ship from board2
					board2.removeShip(dragView.ship);
					setBoard(board2);
					refreshBoard();

					mode = MODE_DRAG;

					if (editListener != null) {
						editListener.onDragStart();
					}

					// After pick-up, the hover is first computed from the down point; the same
					// event then falls through to updateHover at the current point.
					updateHover(startX, startY);
					selectedSprite = null;
				}
			}

			// Without a drag, movement only moves the cell cursor, and the event is not consumed.
			if (mode != MODE_DRAG) {
				// edit mode
				selectCellAt(x, y);
				return false;
			}

			// drag mode
			updateHover(x, y);
			return true;
		default:
		}
		return false;
	}

	/**
	 * Sizes the dragged image from ship length and cell size, and places the finger inside it:
	 * centred for a vertical ship, two thirds down for a horizontal one. For a size-3 horizontal
	 * ship with 40-pixel cells, the width is 120, the height 40, and the offsets 60 and 26.
	 */
	private void setDragShip(int x, int y, Ship ship) {
		touchX = x;
		touchY = y;
		hoverY = -1;
		hoverX = -1;

		// horizontal orientation
		if (ship.getOrientation() == 1) {
			shipPixelWidth = ship.getType() * renderer.cellWidth;
			shipPixelHeight = renderer.cellHeight;
			dragOffsetX = shipPixelWidth / 2;
			dragOffsetY = shipPixelHeight * 2 / 3;
		} else {
			shipPixelWidth = renderer.cellWidth;
			shipPixelHeight = ship.getType() * renderer.cellHeight;
			dragOffsetX = shipPixelWidth / 2;
			dragOffsetY = shipPixelHeight / 2;
		}
	}

	/**
	 * Changes the flag only when the remaining counts sum to 10. With the tallies from setBoard
	 * (4, 3, 2 and 1 for sizes 1 to 4), that sum means the board reports no ship. A repaint
	 * happens only when the flag actually changes.
	 */
	private void setConflict(boolean conf) {
		int sum = 0;
		for (int i = 1; i < 5; i++) {
			sum += shipCounts[i];
		}
		if (sum == 10) {
			if (conf && !conflict) {
				conflict = true;
				refreshBoard();
				invalidate();
			} else if (!conf && conflict) {
				conflict = false;
				refreshBoard();
				invalidate();
			}
		}
	}

	/**
	 * Hover tracks the cell under the ship's top-left corner, found by subtracting the drag
	 * offset. setCursor runs only when that cell changes, but the view redraws on every move.
	 */
	private void updateHover(int x, int y) {
		touchX = x;
		touchY = y;
		if (renderer.contains(x, y - layout.topOffset)) {
			int hx = renderer.columnAt(x - dragOffsetX);
			int hy = renderer.rowAt(y - dragOffsetY - layout.topOffset);
			if ((hx != hoverX) || (hy != hoverY)) {
				hoverX = hx;
				hoverY = hy;
				setCursor(hoverX, hoverY);
			}
		} else {
			hoverY = -1;
			hoverX = -1;
		}
		invalidate();
	}

	/**
	 * sets the ship with maximum size that remains
	 */
	private void selectShipSprite() {
		// The ascending loop makes the last assignment the largest size left; when all ships are
		// placed the sprite stays null and nothing starts.
		selectedSprite = null;
		for (int i = 1; i < 5; i++) {
			if (shipCounts[i] > 0) {
				selectedSprite = shipSprites[i];
			}
		}
		if (selectedSprite != null) {
			selectedSprite.start();
		}
	}

	public TopEditorView(Context context) {
		super(context);
	}

	public TopEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopEditorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds each per-size array with index 0 unused, then loads names and sprites, grid, layout
	 * and buttons. Label and sprite positions are derived from layout units.
	 */
	@Override
	protected final void setupViews() {
		app = ZentalioNC.getInstance();
		Resources res = getContext().getResources();
		shipViews = new ShipView[5];

		shipCounts = new int[5];
		shipSprites = new Sprite[5];

		shipNames = new String[5];
		shipNames[1] = res.getString(R.string.shpFrigate);
		shipNames[2] = res.getString(R.string.shpDestroyer);
		shipNames[3] = res.getString(R.string.shpCruiser);
		shipNames[4] = res.getString(R.string.shpAircarrier);

		// All four sprites share one scale animation.
		Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_zero_full);

		shipSprites[4] = new Sprite(res.getDrawable(R.drawable.im_ship4), scaleAnimation);
		shipSprites[3] = new Sprite(res.getDrawable(R.drawable.im_ship3), scaleAnimation);
		shipSprites[2] = new Sprite(res.getDrawable(R.drawable.im_ship2), scaleAnimation);
		shipSprites[1] = new Sprite(res.getDrawable(R.drawable.im_ship1), scaleAnimation);

		renderer = new Grid(getContext());
		layout = new Layout(getContext());

		try {
			buttonAnimator = new ButtonAnimator(app);
			buttonAnimator.reset();
			buttonAnimator.prepare();
			buttonAnimator.bindViews();
			buttonAnimator.setAnimation(R.anim.scale_down);
			buttonAnimator.setRange(0, 2);
			buttonAnimator.setAnimation(R.anim.show_me_left_right, 2);
		} catch (Throwable e) {
		}

		shipX = layout.colX(5);
		shipY = layout.colX(0) + layout.unitHeight / 2;
		labelY = layout.rowY(1) - layout.unitHeight / 4;
		labelX = layout.colX(8) - layout.unitWidth / 2;

		for (int i = 1; i < 5; i++) {
			// Each strip ship starts as a ShipSpec of its size with orientation 1, which the idle
			// drawing treats as horizontal.
			ShipSpec ship = new ShipSpec(i, 1);
			shipViews[i] = new ShipView(ship, renderer);
			shipSprites[i].setPosition(shipX, shipY);
		}

		selectPaint = new Paint();
		selectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		selectPaint.setStrokeWidth(2f);
		selectPaint.setColor(res.getColor(R.color.selectColor));

		textPaint = new Paint();
		textPaint.setColor(res.getColor(R.color.fontButColor));
		// The font is four fifths of the integer resource, doubled when need_scale is positive: 20
		// becomes 16, then 32, before layout.scaled.
		int fontSize = res.getInteger(R.integer.stat_font2_sz) * 4 / 5;
		textPaint.setTextSize(layout
				.scaled((res.getInteger(R.integer.need_scale) > 0 ? 2 : 1) * fontSize));
		textPaint.setTypeface(app.typeface);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);

		// offsetY gives the base view the same vertical shift that onDraw uses for the board
		// buffer.
		offsetY = layout.topOffset;
		setFocusable(true);
	}

	@Override
	protected final void drawFrame(Canvas canvas) {
		// The background goes inside the frame, offset by the left and top edge sizes. It is drawn
		// faint (alpha 0x55) while conflict is set and mostly opaque (0xd0) otherwise. The colour
		// then returns to -1, opaque white, so later edge drawing is not tinted.
		super.drawFrame(canvas);
		if (conflict) {
			edgePaint.setColor(0x55ffffff);
		} else {
			edgePaint.setColor(0xd0ffffff);
		}
		canvas.drawBitmap(background.getBitmap(),
				leftEdge.getIntrinsicWidth(),
				topEdge.getIntrinsicHeight(), edgePaint);
		edgePaint.setColor(-1);
	}

	@Override
	public final void setBoard(final Board brd) {
		// The cast requires the board to be an EditableBoard.
		super.setBoard(brd);
		board2 = (EditableBoard) brd;
		int[] originalShipCounts = board2.getShipCounts();
		for (int i = 1; i < 5; i++) {
			// Each size's remaining count is 5 minus the size, minus the board's count. With
			// nothing on the board that gives 4, 3, 2 and 1 ships of sizes 1 to 4; a size-2 board
			// count of 1 leaves 2.
			shipCounts[i] = 5 - i - originalShipCounts[i];
		}
		selectShipSprite();
	}

	public final void setEditListener(EditListener listener) {
		editListener = listener;
	}

	public final void setShipPlacer(ShipPlacer shipPlacer) {
		this.shipPlacer = shipPlacer;
	}

	public final void setReadyListener(GameCallback readyListener) {
		this.readyListener = readyListener;
	}

    @Override
    protected final void loadEdgeImages() {
        // Loads once: the base edges first, then the background bitmap at its intrinsic size.
        if (topEdge == null) {
            super.loadEdgeImages();
            Resources res = this.layout.getContext().getResources();
            background = (BitmapDrawable) res.getDrawable(R.drawable.v2_bg_ship);
            background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        }
    }
	
}
