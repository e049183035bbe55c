/*
 * A LinearLayout whose children can be switched off. When dispatch is disabled, the children are
 * neither drawn nor given touch events. Returning false from dispatchTouchEvent leaves the touch
 * unhandled, so it goes to the views below. The setter does not invalidate the view, so a change
 * appears on the next redraw.
 */
package northern.captain.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class OverlayLayout
  extends LinearLayout
{
  private boolean dispatchEnabled = true;
  
  public OverlayLayout
    (Context paramContext)
  {
    super(paramContext);
  }
  
  public OverlayLayout
    (Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public final void setDispatchEnabled(boolean isEnabled) {
	    this.dispatchEnabled = isEnabled;
	  }
  
  @Override
  protected void dispatchDraw
    (Canvas paramCanvas)
  {
    if (this.dispatchEnabled) {
      super.dispatchDraw(paramCanvas);
    }
  }
  
  @Override
  public boolean dispatchTouchEvent
    (MotionEvent paramMotionEvent)
  {
	if (this.dispatchEnabled) {
		return super.dispatchTouchEvent(paramMotionEvent);
	}
    return false;
  }
}
