/*
 * Input adapter that BaseScreen wraps with every stage it builds. Only two callbacks act: a key
 * callback and one four-int callback request a render when Ui is not rendering continuously, and
 * the key callback also sends code 4 to GameBase.onBackPressed. Every callback returns false.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.p;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.gui.Ui;

final class ScreenInputAdapter implements p {
	final BaseScreen screen;
	
	ScreenInputAdapter(BaseScreen baseSc) {
		this.screen = baseSc;
	}
	
	@Override
    public final boolean a(int code) {
    	// Checked first, so any key, the back key included, asks for a render on a non-continuous
    	// UI.
    	if (!Ui.instance.isContinuousRendering()) Ui.instance.requestRender();
        // 4 is the back key
        if (code == 4) GameBase.getInstance().onBackPressed();
        return false;
    }

	@Override
	public final boolean b(int i) {
		return false;
	}

	@Override
	public final boolean a(char codeChar) {
		return false;
	}

	@Override
	public final boolean a(int x, int y, int offsetX, int offsetY) {
		if (!Ui.instance.isContinuousRendering()) Ui.instance.requestRender();
		return false;
	}

	@Override
	public final boolean b(int x, int y, int offsetX, int offsetY) {
		return false;
	}

	@Override
	public final boolean a(int x, int y, int offsetX) {
		return false;
	}

	@Override
	public final boolean a(int x, int y) {
		return false;
	}

	@Override
	public final boolean c(int y) {
		return false;
	}
}
