/*
 * Skin and atlas handed to each widget's attach, for looking up its parts.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.seabattle.assets.DataFile;

public final class WidgetResources {

  public DataFile uiSkin;
  public ad atlas;
}
