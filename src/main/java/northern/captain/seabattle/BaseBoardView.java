package northern.captain.seabattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import java.util.HashMap;
import java.util.Map;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.model.Cell;
import northern.captain.seabattle.game.model.Ship;
import northern.captain.tools.ShipSprite;
import northern.captain.tools.SpriteGroup;

/**
 * Base view for a game board: renders the board into an offscreen buffer and blits it in onDraw,
 * with animated sprites drawn on top each frame.
 */
public abstract class BaseBoardView extends View {
	
	protected BoardDrawer renderer;
	protected Board board;
	protected SpriteGroup sprites;
	protected Map cellViews;
	protected Animation waveAnimation;

	/**
	 * Buffer and canvas are created lazily by redrawBuffer and dropped by releaseBuffers; canvas
	 * is null whenever buffer is null.
	 */
	protected Bitmap buffer;
	protected Canvas canvas;
	protected Paint bitmapPaint;
	private Paint highlightPaint = new Paint();
	
	protected BitmapDrawable topEdge = null;
	protected BitmapDrawable bottomEdge;
    protected BitmapDrawable leftEdge;
    protected BitmapDrawable rightEdge;

    protected Paint edgePaint;
	
	protected String statusText;
	/**
	 * Cursor is -1/-1 until the first setCursor, so the first selection of any cell always counts
	 * as a change.
	 */
	protected int cursorCol;
	protected int cursorRow;
	protected int offsetY;
	protected int width;
	protected int height;
	
	public BaseBoardView(Context context) {
		super(context);
		statusText = null;
		cursorCol = -1;
        cursorRow = -1;
        sprites = new SpriteGroup();  
        cellViews = new HashMap();
        bitmapPaint = new Paint();
        edgePaint = new Paint();
        offsetY = 0;
        // Called from the base constructor, so subclass fields with initializers are not yet
        // assigned when this runs; implementations must only touch fields they set themselves.
        setupViews();
	}
    public BaseBoardView(Context context, AttributeSet attributeset){
    	super(context, attributeset);
    	statusText = null;
    	cursorCol = -1;
        cursorRow = -1;
        sprites = new SpriteGroup();  
        cellViews = new HashMap();
        bitmapPaint = new Paint();
        edgePaint = new Paint();
        offsetY = 0;
        this.setupViews();
    }
    public BaseBoardView(Context context, AttributeSet attributeset, int i){
    	super(context, attributeset, i);
    	statusText = null;
    	cursorCol = -1;
        cursorRow = -1;
        sprites = new SpriteGroup();  
        cellViews = new HashMap();
        bitmapPaint = new Paint();
        edgePaint = new Paint();
        offsetY = 0;
        setupViews();
    }
    
    protected abstract void setupViews();
    
	/**
	 * Redraws one cell into the buffer; i is the column and j the row, matching board.getCell and
	 * cellX/cellY.
	 */
	public final void drawCell(int i, int j)
    {
        Cell cell = board.getCell(i, j);
        Drawable drawable;
        if(cell.hasFlag(2))
        {
            // a sunk ship is drawn whole by its view
            if(cell.getShip().isSunk())
            {
                // Assumes every ship of the board has a view in cellViews, as filled by setBoard;
                // a missing entry throws here.
                ShipView shipview = (ShipView)cellViews.get(cell.getShip());
                shipview.draw(canvas);
                drawable = null;
            } else
            {
                drawable = renderer.getShipDrawable(cell.getState());
            }
        } else
        {
            drawable = renderer.getCellDrawable(cell.getState());
        }       
        if(drawable != null)
        {
            if(canvas == null)
            {
                // No buffer yet, so a full redraw is done instead; that pass includes this cell.
                refreshBoard();
            } else
            {
            	// Save and restore keep the translate local to this cell so later draws use
            	// untranslated coordinates.
            	int saveCount = canvas.save();
                int x = renderer.cellX(i);
                int y = renderer.cellY(j);
                canvas.translate(x, y);
                drawable.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

	/**
	 * Edges are stacked top, then left and right, then bottom, using top height as the y offset of
	 * the side pieces.
	 */
	protected void drawFrame(Canvas target)
    {
        loadEdgeImages();
        int i = width;
        edgePaint.setColor(0xffffffff);
        target.drawBitmap(topEdge.getBitmap(), 0F, 0F, edgePaint);
        target.drawBitmap(leftEdge.getBitmap(), 0F, topEdge.getIntrinsicHeight(), edgePaint);
        // Right edge is aligned to the view width taken from the bottom edge image.
        target.drawBitmap(rightEdge.getBitmap(), i - rightEdge.getIntrinsicWidth(), topEdge.getIntrinsicHeight(), edgePaint);
        target.drawBitmap(bottomEdge.getBitmap(), 0F, topEdge.getIntrinsicHeight() + leftEdge.getIntrinsicHeight(), edgePaint);
    }

	
	protected final void addShipSprite(Cell cell, int i, int j)
    {
        BitmapDrawable bitmapdrawable = renderer.getCellDrawable(cell.getState());
        if(bitmapdrawable != null)
        {
            ShipSprite shipsprite = new ShipSprite(bitmapdrawable, waveAnimation);
            shipsprite.setPosition(renderer.cellX(i), renderer.cellY(j));
            sprites.add(shipsprite);
            invalidate();
        }
    }
	
	public void setBoard(Board newBoard)
    {
        board = newBoard;
        cellViews.clear();
        for(java.util.Iterator iterator = newBoard.getShips().iterator(); iterator.hasNext();)
        {
            Ship ship = (Ship)iterator.next();
            cellViews.put(ship, new ShipView(ship, renderer));
        }

    }
	
	/**
	 * Status text reads row letter then 1-based column, e.g. row 2, column 4 gives "C 5"; the
	 * letter table limits rows to 16.
	 */
	protected final void setCursor(int i, int j)
    {
        if(i == cursorCol && j == cursorRow)
        {
            return;
        } else
        {
            cursorCol = i;
            cursorRow = j;
            String s = "ABCDEFGHIJKLMNOP";
            statusText = (new StringBuilder(String.valueOf(s.charAt(j)))).append(" ").append(i + 1).toString();
            // Event type 4 is TYPE_VIEW_SELECTED, which the subclass answers with statusText.
            sendAccessibilityEvent(4);
            return;
        }
    }
	
	public Board getBoard()
    {
        return board;
    }
	
    public void refreshBoard()
    {
        if(board != null)
        {
            redrawBuffer();
            return;
        } else
        {
            return;
        }
    }
	
	protected final void selectCellAt(int i, int j)
    {
        // Touch y is shifted by offsetY before hit testing so it matches renderer coordinates.
        j -= offsetY;
        if(renderer.contains(i, j))
        {
            setCursor(renderer.columnAt(i), renderer.rowAt(j));
        }
    }

	protected void loadEdgeImages()
    {
        if(topEdge == null)
        {
            topEdge = (BitmapDrawable)renderer.getContext().getResources().getDrawable( R.drawable.v2_fld_top);
            topEdge.setBounds(0, 0, topEdge.getIntrinsicWidth(), topEdge.getIntrinsicHeight());
            bottomEdge = (BitmapDrawable)renderer.getContext().getResources().getDrawable( R.drawable.v2_fld_bottom);
            bottomEdge.setBounds(0, 0, bottomEdge.getIntrinsicWidth(), bottomEdge.getIntrinsicHeight());
            leftEdge = (BitmapDrawable)renderer.getContext().getResources().getDrawable( R.drawable.v2_fld_left);
            leftEdge.setBounds(0, 0, leftEdge.getIntrinsicWidth(), leftEdge.getIntrinsicHeight());
            rightEdge = (BitmapDrawable)renderer.getContext().getResources().getDrawable( R.drawable.v2_fld_right);
            rightEdge.setBounds(0, 0, rightEdge.getIntrinsicWidth(), rightEdge.getIntrinsicHeight());
            // Buffer size comes from the bottom edge width, giving a square buffer.
            width = height = bottomEdge.getIntrinsicWidth();
        }
    }

    public final void redrawBuffer()
    {
		if(board != null)
        {
            try
            {
                if(buffer == null)
                {
                    // Width is zero until the edge images are loaded, and the buffer cannot be
                    // sized before that.
                    if(width == 0)
                    {
                        loadEdgeImages();
                    }
                    buffer = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(buffer);
                    highlightPaint.setColor(getContext().getResources().getColor( R.color.selectForbidColor));
                    highlightPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
                    highlightPaint.setStrokeWidth(2.0F);
                }
                // Clearing is needed because the same buffer is reused across redraws.
                canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
                drawFrame(canvas);
                java.util.Iterator iterator = board.getShips().iterator();
                do
                {
                    if(!iterator.hasNext())
                    {
                        break;
                    }
                    Ship ship = (Ship)iterator.next();
                    ShipView shipview = (ShipView)cellViews.get(ship);
                    // Ships are drawn first so cell markers are painted over them.
                    shipview.draw(canvas);
                } while(true);
                for(int i = 0; i < renderer.rows; i++)
                {
                    for(int j = 0; j < renderer.columns; j++)
                    {
                        Cell cell = board.getCell(j, i);
                        BitmapDrawable bitmapdrawable = renderer.getCellDrawable(cell.getState());
                        // Cells with flag 2 belong to ships and are skipped, so the ship drawn
                        // above stays visible.
                        if(bitmapdrawable != null && !cell.hasFlag(2))
                        {
                            int x = renderer.cellX(j);
                            int y = renderer.cellY(i);
                            int saveCount = canvas.save();
                            canvas.translate(x, y);
                            bitmapdrawable.draw(canvas);
                            canvas.restoreToCount(saveCount);
                        }
                        // flag 16 cells are filled with the forbidden color
                        if(cell.hasFlag(16))
                        {
                            int x = renderer.cellX(j);
                            int y = renderer.cellY(i);
                            canvas.drawRect(x, y, x + renderer.cellWidth, y + renderer.cellHeight, highlightPaint);
                        }
                    }

                }

                return;
            }
            catch(Exception exception) { }
        }
    }

	public void releaseBuffers()
    {
        canvas = null;
        if(buffer != null)
        {
            // Recycle frees bitmap memory at once; buffer must then be nulled so it is never drawn
            // again.
            buffer.recycle();
        }
        buffer = null;
        cellViews.clear();
        sprites.clear();
        bottomEdge = null;
        topEdge = null;
        rightEdge = null;
        leftEdge = null;
    }

	@Override
    protected void onDraw(Canvas target)
    {
        if(buffer != null)
        {
            target.drawBitmap(buffer, 0.0F, 0.0F, bitmapPaint);
        } else
        {
            super.onDraw(target);
        }
        // sprites.draw returns true while any sprite is still animating, which keeps frames coming
        // via invalidate.
        boolean flag = sprites.draw(target);
        if(flag)
        {
            BoardDrawer.tick();
            invalidate();
        }
    }
}
