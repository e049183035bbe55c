/*
 * Variant of WeaponWindow that lays out only the background size, a class icon and a class label,
 * with a 0.4 fade-in. Its refresh does nothing, so the radar and shuffle slots of the base layout
 * are never built or updated.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.seabattle.actions.FadeInAction;
import northern.captain.seabattle.ui.style.FontSettings;

public final class WeaponWinWidget extends WeaponWindow {

  public WeaponWinWidget(String id) {
    super(id);
  }

  /**
   * Left empty because this layout never sets the base slot fields, which the base refresh would
   * read.
   */
  @Override
  public final void refresh() {
  }

  @Override
  protected final void buildLayout(WidgetResources resources) {
    this.fadeIn = new FadeInAction(0.4f);

    f bg = resources.uiSkin.findImage("weap_win_bg",
            FontSettings.instance.getAtlas());
    root.f(content).a(bg.m())
        .b(bg.n());

    u layerHolder = new u();
    content.e(layerHolder).k().b();

    v base = new v();
    base.Y();
    layerHolder.e(base);
    base.O().m();

    f classIcon = resources.uiSkin.findImage("weap_win_class", resources.atlas);
    base.e(classIcon)
        .i()
        .h()
        .a(classIcon.m())
        .b(classIcon.n())
        .i(classIcon.k())
        .j(classIcon.l());

    g classText = resources.uiSkin.findLabel("weap_class_lbl");
    base.e(classText)
        .i()
        .h()
        .l()
        .c()
        .i(classText.k())
        .k(classText.k())
        .j(classText.l());
  }
}
