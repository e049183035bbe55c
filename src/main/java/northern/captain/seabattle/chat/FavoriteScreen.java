/*
 * Builds and runs a favorites window over the placement screen. A field view from the data store
 * backs five tappable field actors, and a drag controller routes drags to line copiers,
 * highlighters, a garbage target and an item listener. Two bottom buttons join an ActionSequence
 * that animates them as a wave. show asks the host stage to prepare favorites when the window
 * becomes active, and finishHide queues a ChatRefreshTask only when the window leaves the active
 * state.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.core.ActionSequence;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.actions.DragController;
import northern.captain.seabattle.actions.SlideAction;
import northern.captain.seabattle.actions.WaveAction;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.fieldview.FieldView;
import northern.captain.seabattle.fieldview.ShipActor;

public final class FavoriteScreen extends BaseWidget {
  
  /**
   * Field view fetched under this window's name; disposeContent sets it to null, and
   * selectFavorite dereferences it.
   */
  protected FieldView  content2;
  protected ActionSequence                 buttonGroup;
  protected float                          decorY;
  /**
   * Keeps the first measured decor value so that hide can recompute decorY from it on every call.
   */
  private float                            decorHeight;
  protected float                          scrollOffset;
  /**
   * True from show until the next finishHide; it keeps prepareFavorites and the refresh task from
   * running twice in one active period.
   */
  protected boolean                        active = false;
  protected ChatHost    callback;
  
  public final FieldView getContent() {
    return content2;
  }
  
  public final void setCallback(ChatHost callback) {
    this.callback = callback;
  }
  
  public FavoriteScreen(String name) {
    super(name);
  }
  
  /**
   * The screen is updated on every call, but the widget tree is built only while not shown, so a
   * repeated attach on a visible window keeps its actors. callback must be set before this runs,
   * because the item listener is given callback.getStage().
   */
  @Override
  public final void attach(final GameBase stage, WidgetResources skin) {
    this.screen = stage;
    if(!shown) {
      super.attach(stage, skin);
      content2 = stage.getDataStore().getFieldView(name);
      content2.reset();
      content2.load(skin);
      buttonGroup = new ActionSequence();
      buttonGroup.setWaveSpacing(0.2f);
      buttonGroup.setWaveAction(new WaveAction(1f));
      buttonGroup.setEnterAction(new PulseAction2());
      buttonGroup.setExitAction(new BlinkAction());
      u background = new u();
      v bgImage = skin.uiSkin.getTable("bg_fav_win", FontSettings.instance.getAtlas());
      background.c(bgImage.m(), bgImage.n());
      content.e(background).a(bgImage.m()).b(bgImage.n()).g().h().i(bgImage.k());

      bgImage.Y();
      background.e(bgImage);
      bgImage.a(com.badlogic.gdx.f.a.l.enabled);
      bgImage.a(new ChatHideListener(this));
      scrollOffset = bgImage.l();
      v topDecor = new v();
      f top = skin.uiSkin.getImage("fav_win_line_top", skin.atlas);
      topDecor.e(top).g().h().a(top.m()).b(top.n());
      topDecor.O();
      f nameImage = skin.uiSkin.getImage("fav_win_title", skin.atlas);
      topDecor.e(nameImage).k().f().g().a(nameImage.m()).b(nameImage.n()).h(nameImage.l());
      
      topDecor.Y();
      background.e(topDecor);
      v centralDecor = new v();
      DragController select = new DragController();
      ShipActor bgField0 = new ShipActor("fav_win_bg_fld0", skin.uiSkin, content2, 0);
      centralDecor.e(bgField0).g().h().a(bgField0.m()).b(bgField0.n()).h(bgField0.l()).i(bgField0.k());
      // Field 0 gets a tap listener and a copier but, unlike fields 1 to 4, no highlighter.
      bgField0.a(new ChatTapListener(this, 0));
      select.addListener(new ChatLineCopier(this, bgField0));
      
      f g = skin.uiSkin.getImage("fav_win_garbage", skin.atlas);
      centralDecor.e(g).g().h().a(g.m()).b(g.n()).h(g.l()).i(g.k());
      select.addListener(new ChatSelectedItemListener(this, g));
      
      centralDecor.O();
      v subTable = new v();
      subTable.Q().o();
      centralDecor.e(subTable).a(2).k().c();
      ShipActor bgField;
      // Each index from 1 to 4 picks the skin fav_win_bg_fld1 to fav_win_bg_fld4 and is passed to
      // both the actor and its tap listener, so a tap index always matches its field slot.
      for(int i = 1; i < 5; i++) {
        bgField = new ShipActor("fav_win_bg_fld" + i, skin.uiSkin, content2, i);
        subTable.e(bgField).m().g().a(bgField.m()).b(bgField.n()).h(bgField.l()).i(bgField.k());
        bgField.a(new ChatTapListener(this, i));
        select.addListener(new ChatLineHighlighter(this, bgField));
        select.addListener(new ChatLineCopier(this, bgField));
      }
      
      select.addListener(new ChatItemListener(this, callback.getStage()));
      centralDecor.Y();
      background.e(centralDecor);
      
      u bottomDecor = new u();
      
      f mr = skin.uiSkin.getImage("fav_win_decor_right", skin.atlas);
      f ml = skin.uiSkin.getImage("fav_win_decor_left", skin.atlas);
      
      decorY = mr.n();
      decorHeight = decorY;
      content.O();
      content.e(bottomDecor).g().b(mr.n()).l().c();
      
      v bottomDecor2 = new v();
      bottomDecor2.e(ml).g().h().a(ml.m()).b(ml.n());
      bottomDecor2.e(mr).g().h().a(mr.m()).b(mr.n());
      bottomDecor2.Y();
      bottomDecor.e(bottomDecor2);
      
      v leftRightDecor = new v();
      f mLogo = skin.uiSkin.getImage(skin.uiSkin.localized("fav_win_name_"), skin.atlas);
      leftRightDecor.e(mLogo).h().g().a(mLogo.m()).b(mLogo.n()).i(mLogo.k()).h(mLogo.l()).k();
      leftRightDecor.Y();
      bottomDecor.e(leftRightDecor);
      
      v bottomDecor3 = new v();
      bottomDecor3.Y();
      
      v favorite = skin.uiSkin.getButton("fav_but", skin.atlas, FontSettings.instance.getAtlas());
      bottomDecor3.e(favorite).h().g().a(favorite.m()).b(favorite.n()).i(favorite.k()).h(favorite.l());
      favorite.b(true);
      this.buttonGroup.addItem(1, favorite, new ChatToggleListener(this));
      
      v auto = skin.uiSkin.getImageButton(skin.uiSkin.localized("auto_but_"), skin.atlas);
      bottomDecor3.e(auto).k().h().g().a(auto.m()).b(auto.n()).i(auto.k()).h(auto.l());
      auto.b(true);
      this.buttonGroup.addItem(2, auto, new ChatSendListener(this));
      bottomDecor3.O();
      bottomDecor.e(bottomDecor3);
    }
  }
  
  /**
   * Recomputes the slide offsets from the current layout. For example, 800 from root and 500 from
   * content give scrollOffset 300, and with decorHeight 60, decorY becomes 740. New SlideActions
   * are built from these values each time.
   */
  @Override
  public final void hide() {
    super.hide();
    root.X();
    final float oldY = root.n();
    scrollOffset = oldY - content.n();
    // decorY is computed from the stored decor height, so repeated calls give the same value.
    decorY = oldY - decorHeight;
    root.f(content).j(scrollOffset);
    root.X();
    content.c(decorY);
    fadeIn = new SlideAction(scrollOffset);
    fadeOut = new SlideAction(decorY);
    buttonGroup.updateWave(1.0f);
  }
  
  @Override
  public final void show() {
    if(callback != null && !active) {
      callback.getStage().prepareFavorites();
    }
    active = true;
    super.show();
  }
  
  /**
   * The refresh task is set before the base finishHide runs, and only if the window was active; a
   * second call with no show in between queues nothing.
   */
  @Override
  public final void finishHide() {
    if(active) {
      this.setOnFinished(new ChatRefreshTask(this));
    }
    active = false;
    super.finishHide();
  }
  
  /**
   * The null check makes any call after the first do nothing.
   */
  public final void disposeContent() {
    if(content2 != null) {
      content2.clearCells();
      content2.close();
      content2 = null;
    }
  }
  
  /**
   * Sound 3 plays on every pick. Logging, undoing the placement and closing happen only when
   * fireAt reports success for the given index.
   */
  protected final void selectFavorite(int favoriteIndex) {
    final ShipPlacementScreen parent = callback.getStage();
    GameBase.getInstance().getListener().playSound(3, true);
    if(content2.fireAt(parent.getFleet(), favoriteIndex)) {
      LoggerProvider.getInstance().getLogger().logEvent("favorite");
      parent.undoPlacement();
      finishHide();
    }
  }
  
}
