/*
 * Builds a widget with a background panel and three animated images, and shows it on the shared
 * stage. Each animation gets the same four frame drawables but its own delay from the current
 * screen settings. hide only clears shown, and finishHide just defers to the base class.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.u;

import northern.captain.core.Screen;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.actions.AnimatedImage;
import northern.captain.seabattle.actions.FadeInAction;
import northern.captain.seabattle.ui.style.FontSettings;

public final class WebcomScreen extends BaseWidget {
  
  /**
   * Holds the frames in the order blue1, blue2, red1, red2; the same array is handed to all three
   * animations.
   */
  private com.badlogic.gdx.f.a.c.d[] frames = new com.badlogic.gdx.f.a.c.d[4];
  
  private AnimatedImage blueAnim1;
  private AnimatedImage blueAnim2;
  private AnimatedImage blueAnim3;
  
  public WebcomScreen(String name) {
    super(name);
  }
  
  @Override
  public final void attach(GameBase screen, WidgetResources widget) {
    super.attach(screen, widget);
    fadeIn = new FadeInAction(0.4f);
    f title = widget.uiSkin.getImage("webcom_bg", FontSettings.instance.getAtlas());
    root.f(content).a(title.m()).b(title.n()).l().b();
    frames[0] = widget.uiSkin.getDrawable("webcom_blue1", FontSettings.instance.getAtlas());
    frames[1] = widget.uiSkin.getDrawable("webcom_blue2", FontSettings.instance.getAtlas());
    frames[2] = widget.uiSkin.getDrawable("webcom_red1", FontSettings.instance.getAtlas());
    frames[3] = widget.uiSkin.getDrawable("webcom_red2", FontSettings.instance.getAtlas());
    blueAnim1 = widget.uiSkin.getAnimation("webcom_blue1", FontSettings.instance.getAtlas());
    // The delays come from firstAnimDelay, secondAnimDelay and thirdAnimDelay, so each image can
    // be timed separately.
    blueAnim1.setFrames(frames, Screen.getCurrent().getSettings().firstAnimDelay);
    content.e(blueAnim1).a(blueAnim1.m()).b(blueAnim1.n()).j().g().k(blueAnim1.k()).h(blueAnim1.l()).k();
    blueAnim2 = widget.uiSkin.getAnimation("webcom_blue2", FontSettings.instance.getAtlas());
    blueAnim2.setFrames(frames, Screen.getCurrent().getSettings().secondAnimDelay);
    content.e(blueAnim2).a(blueAnim2.m()).b(blueAnim2.n()).j().g().k(blueAnim2.k()).h(blueAnim2.l());
    blueAnim3 = widget.uiSkin.getAnimation("webcom_blue3", FontSettings.instance.getAtlas());
    blueAnim3.setFrames(frames, Screen.getCurrent().getSettings().thirdAnimDelay);
    content.e(blueAnim3).a(blueAnim3.m()).b(blueAnim3.n()).j().g().k(blueAnim3.k()).h(blueAnim3.l());
    root.X();
  }
  
  @Override
  public final void hide() {
    shown = false;
  }
  
  /**
   * Only a call made while not shown adds root to the stage, increments activeCount and runs the
   * base show, so repeated calls do nothing.
   */
  @Override
  public final void show() {
    if(!shown) {
      u stage = AssetPaths.Distances.stage;
      stage.e(root);
      stage.i_();
      activeCount++;
      shown = true;
      super.show();
    }
  }
  
  @Override
  public final void finishHide() {
    super.finishHide();
  }
  
}
