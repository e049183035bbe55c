/*
 * Base for the chat-package widgets. attach builds a root container holding one content container.
 * show counts the widget in the shared activeCount and runs the fadeIn action on content.
 * finishHide undoes that count and runs onFinished, either at once or, when fadeOut is set,
 * through HideCallback after the fade-out action.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.core.ActionProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;

public abstract class BaseWidget {

  /**
   * Shared by every widget: raised when one is shown and lowered when it finishes hiding.
   */
  public static int activeCount = 0;
  protected String name;
  protected v root;
  protected v content;
  protected WidgetResources resources;
  protected int queued = 0;
  protected boolean shown = false;
  protected boolean enabled = false;
  protected ActionProvider fadeIn;
  protected ActionProvider fadeOut;
  Runnable onFinished;
  protected GameBase screen;

  public BaseWidget(String id) {
    this.name = id;
  }

  public void attach(GameBase game, WidgetResources res) {
    this.screen = game;
    this.root = new v();
    this.root.Y();
    this.content = new v();
    this.root.e(content).k().g().h();
    resources = res;
  }

  public void hide() {
    u popup = AssetPaths.Distances.overlay;
    popup.e(root);
    popup.i_();
  }

  public void show() {
    if (shown) {
      return;
    }
    ++activeCount;
    shown = true;
    // Nothing here sets fadeIn, so a subclass must assign it before show is called, or this line
    // fails.
    content.a(this.fadeIn.createAction(0.0F));
  }

  public final void setOnFinished(Runnable callback) {
    this.onFinished = callback;
  }

  public void finishHide() {
    content.c();
    // Without fadeOut, the bookkeeping runs now and only if the widget was shown. With fadeOut,
    // HideCallback does the same work after the action ends, and it does not check shown.
    if (this.fadeOut == null) {
      if (shown) {
        --activeCount;
        root.a();
        if (onFinished != null) {
          onFinished.run();
        }
        onFinished = null;
        shown = false;
      }
    } else {
      content.a(this.fadeOut.createAction(0.0F, com.badlogic.gdx.f.a.a.a_2.a(new HideCallback(this))));
    }
  }

  public final void setEnabled(boolean state) {
    this.enabled = state;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }
}
