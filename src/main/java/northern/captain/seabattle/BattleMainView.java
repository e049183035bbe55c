package northern.captain.seabattle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

import northern.captain.seabattle.game.AppUuids;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.BoardListener;
import northern.captain.seabattle.game.ErrorMessage;
import northern.captain.seabattle.game.GameCallback;
import northern.captain.seabattle.game.GameEvent;
import northern.captain.seabattle.game.PlayerProfile;
import northern.captain.seabattle.game.PlayerRegistry;
import northern.captain.seabattle.game.model.Cell;
import northern.captain.seabattle.game.model.GameAction;
import northern.captain.seabattle.game.model.GameController;
import northern.captain.seabattle.game.model.Ship;
import northern.captain.seabattle.game.model.TurnState;
import northern.captain.seabattle.ui.DialogHost;
import northern.captain.tools.FlashAnimator;
import northern.captain.tools.GameContext;
import northern.captain.tools.TickCounter;

/**
 * Board for the local human player: touch aiming, hover crosshair, firing, and turn state for the
 * game.
 */
public class BattleMainView extends BaseBoardView implements BoardListener {

    private Paint highlightPaint2;
    private MyBoardView opponentView;
    private int selectColor;
    private int wrongColor;
    private int forbidColor;
    private Drawable emptyCellDrawable;
    private PlayerProfile currentPlayer;
    private Animation shakeAnimation;

    GameController controller;
    private TurnState turnState;
    private AppUuids player;
    public GameCallback listener = null;
    
    private FlashAnimator flashAnimator = new FlashAnimator();
    private int hoverCol = -1;
    private int hoverRow = -1;
    private boolean flashing;

    
    /**
     * Shared by all constructors; runs after setupViews, so renderer and animations already exist.
     */
    private void initFields() {
    	this.highlightPaint2 = new Paint();
    	this.flashing = false;
    	Resources res = getContext().getResources();
    	highlightPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint2.setStrokeWidth(2F);
    	this.selectColor = res.getColor( R.color.selectColor );
        this.wrongColor = res.getColor( R.color.selectWrongColor );
        this.forbidColor = res.getColor( R.color.selectForbidColor );
    	this.highlightPaint2.setColor( this.selectColor );
        emptyCellDrawable = res.getDrawable( R.drawable.emptyredroundrect );
    	flashAnimator.setDrawable(emptyCellDrawable);
        turnState = new TurnState();
        // A placeholder profile is used when no player name has been set yet.
        turnState.setPlayer(currentPlayer == null ? new PlayerProfile("unknown") : currentPlayer);
    	controller = ZentalioNC.getInstance().getFactory().createController("human");
    	// Restores controller state saved earlier from the app base context.
    	loadState(new GameContext(ZentalioNC.getInstance().getBaseContext()));
        setFocusable(true);
    }
	
	public BattleMainView(Context context) {
		super(context);
		this.initFields();
	}

	public BattleMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initFields();
	}

	public BattleMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initFields();
	}	

	@Override
	protected final void setupViews() {
		renderer = new BoardBackground(getContext());
	    waveAnimation = AnimationUtils.loadAnimation( getContext(), R.anim.wave_scale );
	    shakeAnimation = AnimationUtils.loadAnimation( getContext(), R.anim.shake_lr );
	}
	
    @Override
    public final void onShipSunk(int x, int y, Ship ship) {
    	redrawBuffer();
        startAnimation(shakeAnimation);
        invalidate();
        turnState.add(controller.describeHit(ship));
    }

    public final void setPlayerName(String name) {
    	currentPlayer = (PlayerProfile)PlayerRegistry.getInstance().find(name);
    	if (turnState == null) {
    		turnState = new TurnState();
    	}
    	turnState.setPlayer(currentPlayer);
    }

    public final void setOpponentView(MyBoardView boardView) {
        opponentView = boardView;
        return;
    }

    @Override
    public final void onGameAction(GameAction action) {
        return;
    }
    
    @Override
    public final void setGame(AppUuids game) {
        player = game;
        return;
    }

    @Override
    public final void setBoard(Board boardTo) {
    	if (board != null) board.removeListener(this);
        // Removing first keeps the view from being registered twice on the same board.
        boardTo.removeListener(this);
        boardTo.addListener(this);
        board = boardTo;
        GameSession session = ZentalioNC.getInstance().getSession();
		board.prepare();
		// Preparation is run a second time only in round 0 with session mode 2.
		if (session.game.getRound() == 0 && ZentalioNC.getInstance().getSession().mode == 2) {
			board.prepare();
		}

		cellViews.clear();
		for (Ship ship : (List<Ship>) boardTo.getShips()) {
			ShipView view = new ShipView(ship, renderer);
			// ship views on this board start hidden
			view.visible = false;
			cellViews.put(ship, view);
		}
        return;
    }

    @Override
    public final void onGameEvent(GameEvent event) {
    }
    
    @Override
    public final void saveState(GameContext context) {
        if (controller != null) {
    		// With no context given, a new one is created and committed here; a passed-in context
    		// is left for the caller to commit.
    		if(context == null) {
    			context = new GameContext(ZentalioNC.getInstance().getBaseContext());
    			controller.save(context);
            	context.commit();
    		} else controller.save(context);
        }	
    }
    
    @Override
    public final void onStart(boolean startOfGame) {
        if (startOfGame) {
        	if (turnState == null) turnState = new TurnState();
        	turnState.reset();
        	controller.reset();
        }
        turnState.setPlayer(currentPlayer);
        turnState.setOpponent(player.getOpponent().getCurrentPlayer());
        turnState.setRound(player.getRound());
        turnState.begin();
    }
    
    @Override
    public final void onShipHit(int x, int y, Ship ship) {
    	drawCell(x, y);
        invalidate();
        turnState.add(controller.describeHit(ship));
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void loadState(GameContext context) {
    	if (controller != null) controller.load(context);
    }
    
    @Override
    public final void onGameOver(boolean won) {
    	PlayerProfile opponent = player.getOpponent().getCurrentPlayer();
        if (won) {
			// The winner gets the computed score and the loser 0, both tagged with the current
			// round.
			currentPlayer.setScore(controller.computeScore(player, opponent), player.getRound());
            opponent.setScore(0, player.getRound());
            turnState.clearTurn();
            turnState.add( controller.describeResult(player, board, player.getEnemyBoard()) );
            turnState.setPlayer( currentPlayer );
            player.getHistory().add( turnState );
            
        } else {
            currentPlayer.setScore(0, player.getRound());
            opponent.setScore( controller.computeScore(player, currentPlayer), player.getRound());
        }    	
    }
    
    @Override
    public final Board getBoard() {
        return board;
    }

    @Override
    public final void refreshBoard() {
        redrawBuffer();
    }
    
    @Override
    protected final void loadEdgeImages() {
        super.loadEdgeImages();
        // Flash drawable covers the whole board, sized once the edges fix width and height.
        emptyCellDrawable.setBounds(0, 0, width, height);
    }
    
    @Override
    public final void onMiss(int x, int y) {
        drawCell(x, y);
        invalidate();
        turnState.add( controller.describeMiss() );
    }
    
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent e) {
        super.dispatchPopulateAccessibilityEvent(e);
        switch (e.getEventType()) {
            case AccessibilityEvent.TYPE_VIEW_SELECTED:
            	if (statusText != null) {
            		e.getText().add(statusText);
            		// Status text is consumed after one announcement; returning false when it is
            		// empty suppresses the selection event.
            		statusText = null;
            	} else return false;
                break;
            default:
                e.getText().add("field");
        }
        return true;
    }

    @Override
    public final String getPlayerName() {
        return currentPlayer.name;
    }
    
    @Override
    public final PlayerProfile getCurrentPlayer() {
        return currentPlayer;
    }
    
    @Override
    public final boolean isLocal() {
        return true;
    }
    
    @Override
    public final TurnState getTurnState() {
        return turnState;
    }

    @Override
    public final int getPlayerType() {
        return 1;
    }
    
    @Override
    public final void onSuspend() {
    }
    
    @Override
    public final void onWake() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(buffer != null) {
        	canvas.drawBitmap(buffer, 0, 0, bitmapPaint);
        	// Hover crosshair: one column strip and one row strip through the hovered cell.
        	if (hoverCol >= 0) {
                int px = renderer.cellX(hoverCol);
                int py = renderer.cellY(hoverRow);
                canvas.drawRect(px, 0, px + renderer.cellWidth, getHeight(), highlightPaint2);
                canvas.drawRect(0, py, getWidth(), py + renderer.cellHeight, highlightPaint2);
        	}
            boolean flag = sprites.draw(canvas);
            if (flashing) {
            	flashAnimator.draw(canvas);
            	// Flash keeps the frame loop alive only while it is running.
            	if (flashAnimator.isRunning()) flag |= flashAnimator.isRunning();
            }
            if (flag) {
                BoardDrawer.tick();
                this.invalidate();
            }
        } else super.onDraw(canvas);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	int ex = (int)event.getX();
        int ey = (int)event.getY();
        boolean allowed = player.isMyTurn();
	    // Every action but ACTION_UP only moves the hover; the shot fires on release.
	    if(event.getAction() != MotionEvent.ACTION_UP) {
	        if(renderer.contains(ex, ey)) {
	            int col = renderer.columnAt(ex);
	            int row = renderer.rowAt(ey);
	            if(col != hoverCol || row != hoverRow) {
	                hoverCol = col;
	                hoverRow = row;
	                setCursor(col, row);
	                Cell cell = board.getCell(col, row);
	                // flags 8 and 4 mark cells that can't be shot at
	                highlightPaint2.setColor(cell.hasFlag(8) || cell.hasFlag(4) ? wrongColor : allowed ? selectColor : forbidColor);
	                invalidate();
	            }
	        }
	        super.onTouchEvent(event);
	    } else {
	        // Hover is cleared on every release so the crosshair disappears.
	        hoverCol = hoverRow = -1;
	    	// Releasing outside the grid or off-turn is reported as an outside touch and fires
	    	// nothing.
	    	if (!allowed || !renderer.contains(ex, ey)) {
	    		if (listener != null) listener.onTouchOutside();
	    		invalidate();
	    		return true;
	    	}
	        int col = renderer.columnAt(ex);
	        int row = renderer.rowAt(ey);
	        Cell cell = board.getCell(col, row);
	        if (cell.hasFlag(8) || cell.hasFlag(4)) invalidate();
	        else {
		        try {
		            // If shoot throws, no sprite is added and an error dialog is shown.
		            player.shoot(col, row);
		            addShipSprite(cell, col, row);
		            invalidate();
		        } catch(Exception exception) {
		        	String msg = ZentalioNC.getInstance().getResources().getString( R.string.remNoNewGame );
		            ((DialogHost)ZentalioNC.getInstance().screens.current()).showError(new ErrorMessage(msg), msg);
		        }
	        }	
	    }
	    return true;
    }

    @Override
    public final void onCancel() {
    }
    
    @Override
    public final void onTimeout() {
    }

    @Override
    public final boolean isRemote() {
        return false;
    }
    
    @Override
    public final void startFlash() {
        highlightPaint2.setColor(selectColor);
    	turnState.clearTurn();
        // Animation level 0 skips the flash entirely.
        if (TickCounter.animationLevel > 0) {
        	flashAnimator.setAlphaRange(0, 255);
        	flashAnimator.start();
        	flashing = true;
        } else flashing = false;
        invalidate();
    }

    @Override
    public final void stopFlash() {
        highlightPaint2.setColor(forbidColor);
        if (flashing) {
        	// Fade out reverses the alpha range only if a fade in was started.
        	flashAnimator.setAlphaRange(255, 0);
        	flashAnimator.start();
        }
        invalidate();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void resetBoard() {
    	// Rebinding the same board rebuilds ship views and listener registration.
    	setBoard(board);
    	redrawBuffer();
        invalidate();
        if (opponentView != null) opponentView.refreshBoard2();
    }
}
