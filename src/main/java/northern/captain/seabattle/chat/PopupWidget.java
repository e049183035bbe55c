/*
 * Widget base with no name, whose subclasses must supply refresh.
 */
package northern.captain.seabattle.chat;

public abstract class PopupWidget extends BaseWidget {

  public abstract void refresh();

  protected PopupWidget() {
    super(null);
  }
}
