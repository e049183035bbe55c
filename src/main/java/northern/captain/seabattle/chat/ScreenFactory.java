/*
 * Process-wide abstract factory for the game's window widgets, each created from a name. The
 * static instance stays null until setInstance is called, so getInstance returns null before then,
 * and a later setInstance replaces it.
 */
package northern.captain.seabattle.chat;

public abstract class ScreenFactory {
  
  protected static ScreenFactory     instance;
  
  public static ScreenFactory getInstance() {
    return instance;
  }
  
  public static void setInstance(ScreenFactory screenFactory) {
    instance = screenFactory;
  }
  
  public abstract RivalScreen    createHud(String name);
  
  public abstract TimerWidget  createMenu(String name);
  
  public abstract ChatWindow   createSettings(String string);
  
  public abstract FavoriteScreen createFavorite(String name);
  
  public abstract WeaponScreen   createWeapon(String string);
  
  public abstract WeaponWindow createPlacement(String name);
  
  public abstract WebcomScreen createWebcom(String string);
  
  public abstract ShuffleDialog   createOptions(String name);
  
  public abstract CoinsPanel createTutorial(String name);
  
}
