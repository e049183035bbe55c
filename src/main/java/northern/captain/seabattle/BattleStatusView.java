package northern.captain.seabattle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import java.util.Random;

import northern.captain.seabattle.game.AppUuids;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.PlayerProfile;
import northern.captain.seabattle.game.ShipState;
import northern.captain.seabattle.game.StatusListener;
import northern.captain.seabattle.game.model.GameAction;
import northern.captain.seabattle.ui.PlayerInfoDialog;
import northern.captain.tools.ShipSprite;
import northern.captain.tools.Toaster;

/**
 * Status strip: both players' ship counts, plus a sliding outline marking whose turn it is.
 */
public class BattleStatusView extends View implements StatusListener {

	protected Board playerBoard;
    protected ShipView shipViews[];
    protected int shipCounts[];
    protected ShipSprite flagDrawables[];
    
    private RowDrawer leftRow;
    private RowDrawer rightRow;

	protected AppUuids game;

	protected StatusPainter painter;
	
	private Animation slideAnimation;
	private Animation hideAnimation;
	private Animation showAnimation;
	private Transformation transformation;
	
	Random random = new Random();
	
	private int lastState = -1;
	
	private RectF bounds = new RectF();
    
    Paint textPaint;
    Paint scorePaint;
    Paint hitPaint;
    
    Paint outlinePaint;
    private Paint backgroundPaint;
    private BitmapDrawable background = null;
    
    /**
     * Text for counts 0 to 4; a count above 4 has no entry.
     */
    protected static String[] digits = new String[5];
    
    static {    	
    	digits[0] = "0";
    	digits[1] = "1";
    	digits[2] = "2";
    	digits[3] = "3";
    	digits[4] = "4";
    }
	
    public BattleStatusView(Context context) {
        super(context);
        shipViews = new ShipView[5];
        flagDrawables = new ShipSprite[3];
        transformation = new Transformation();
        this.initPaints();
    }


    public BattleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shipViews = new ShipView[5];
        flagDrawables = new ShipSprite[3];
        transformation = new Transformation();
        this.initPaints();
    }
    
    public BattleStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shipViews = new ShipView[5];
        flagDrawables = new ShipSprite[3];
        transformation = new Transformation();
        this.initPaints();
    }
    
    public static void reset() {
    }
    
    private void initPaints() {
        this.painter = new StatusPainter(this.getContext());
	    this.textPaint = new Paint();
	    this.textPaint.setAntiAlias(true);
	    this.textPaint.setTextAlign(Paint.Align.LEFT);
	    this.textPaint.setTypeface( ZentalioNC.getInstance().typeface );
	    this.textPaint.setTextSize( this.painter.textSize );
	    this.textPaint.setColor(Color.rgb(10, 0, 180));

	    this.scorePaint = new Paint();
	    this.scorePaint.setAntiAlias(true);
	    this.scorePaint.setTextAlign(Paint.Align.LEFT);
	    this.scorePaint.setTypeface( ZentalioNC.getInstance().typeface );
	    this.scorePaint.setTextSize( this.painter.scoreTextSize );
	    this.scorePaint.setColor( ZentalioNC.getInstance().getResources().getColor( R.color.winnerScoreColor ) );
 	    
	    this.hitPaint = new Paint();
	    this.hitPaint.setAntiAlias(true);
	    this.hitPaint.setColor(Color.rgb(190, 10, 10));
	    this.hitPaint.setStrokeWidth(4F);
	    this.hitPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
	    this.hitPaint.setStyle(android.graphics.Paint.Style.STROKE);

	    this.outlinePaint = new Paint();
	    this.outlinePaint.setAntiAlias(true);
	    this.outlinePaint.setColor(Color.rgb(150, 10, 10));
	    this.outlinePaint.setStrokeWidth( painter.scaled(2) );
	    this.outlinePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
	    this.outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);

	    bounds.top = painter.cellY(0);
	    bounds.left = painter.cellX(0);
	    bounds.right = painter.cellX(4);
	    // Outline covers painter columns 0 to 4 and rows 0 through the bottom of row 9.
	    bounds.bottom = painter.cellY(9) + painter.cellHeight;

	    hideAnimation = AnimationUtils.loadAnimation( this.getContext(), R.anim.trans1);
	    slideAnimation = AnimationUtils.loadAnimation( this.getContext(), R.anim.trans2);
	    // showAnimation must never be null, because onDraw reads it before any turn change.
	    showAnimation = slideAnimation;
	    
	    backgroundPaint = new Paint();
	    background = (BitmapDrawable)painter.getContext().getResources().getDrawable( R.drawable.v2_top_right );
    }

    private void rebuildRows() {
        shipCounts = playerBoard.getShipCounts();
        // Left row shows the own board counts and the right row the enemy's; the number arguments
        // are layout values for RowDrawer.
        leftRow = new RowDrawer(this, shipCounts, 1, 2, 1, game.getPlayer().getPlayerName(), game.getPlayer());
        rightRow = new RowDrawer(this, game.getEnemyBoard().getShipCounts(), 6, 4, 5, game.getOpponent().getPlayerName(), game.getOpponent());
    }
    
    private void startSlide() {
    	// lastState 1 is the local turn and uses the slide; 0 uses the hide animation.
    	if (lastState == 1) showAnimation = slideAnimation;
    	else showAnimation = hideAnimation;
		showAnimation.reset();
		showAnimation.initialize((int)(bounds.right - bounds.left), (int)(bounds.bottom - bounds.top), 1, 1);
		showAnimation.startNow();
    }

    public final void setGame(AppUuids game) {
		this.game = game;
		this.playerBoard = game.getOwnBoard();
        rebuildRows();
		// Removing first avoids a double registration when setGame is called again, as from
		// onReset.
		game.removeListener(this);
		game.addListener(this);
    }
	
	@Override
	public final void onShot(ShipState state) {
	}
	
    public final void showPlayerInfo() {
    	PlayerProfile opponent = game.getOpponent().getCurrentPlayer();
    	if (opponent != null) {
			PlayerInfoDialog dialog = ZentalioNC.getInstance().getFactory().getPlayerInfoDialog();
			dialog.setPlayer(opponent);
			dialog.show();
    	}
	}
    
    @Override
    public final void onHit(ShipState ship) {
    }
    
    @Override
    public final void onReset() {
    	setGame(game);
        this.invalidate();
    }
    
	@Override
	public final void onShipsChanged(ShipState ship) {
		if (ship.isLocal()) {
			rebuildRows();
			this.invalidate();
		}
	}

    @Override
    public final void onMiss(ShipState state) {
    }

	@Override
	public final void onTurnChanged(ShipState ship) {
		this.invalidate();
		// The first turn change only sets the initial state; later ones start a slide only on an
		// actual switch and also notify the factory.
		if (lastState == -1) {
			if (ship.isLocal()) lastState = 1;
			else lastState = 0;
			this.startSlide();
		}
		else {
			if (ship.isLocal()) {
				if (lastState != 1) {
					lastState = 1;
					this.startSlide();
				}
			}
			else {
				if (lastState != 0) {
					lastState = 0;
					this.startSlide();
				}
			}
			ZentalioNC.getInstance().getFactory().onTurnChanged();
		}
		
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(background.getBitmap(), 0, 0, backgroundPaint);
		leftRow.draw(canvas);
        rightRow.draw(canvas);
    	this.showAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), this.transformation);
    	// Only the outline is transformed, since the rows are drawn before the matrix is applied.
    	canvas.concat( this.transformation.getMatrix() );
    	canvas.drawRoundRect(this.bounds, 3F, 3F, this.outlinePaint);
        // Redraw continues each frame until the slide animation ends.
        if (!this.showAnimation.hasEnded()) {
        	StatusPainter.tick();
            this.invalidate();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	    int x = (int)event.getX();
	    final int maxX = painter.cellX(4);
	    // a tap right of the field during the opponent's turn notifies the opponent
	    if (lastState == 0 && game.getRound() != 0) if (event.getAction() == MotionEvent.ACTION_UP && x > maxX) {
	    	if (!Toaster.isShowing() && !game.isMyTurn()) {
	    		// Action 2 goes to the opponent, at most once per shown toast.
	    		GameAction action = new GameAction(2);
	    		game.getOpponent().onGameAction(action);
	    		Toaster.show(0, R.string.remNotified, false);
	    	}
	    }
        return true;
    }

}
