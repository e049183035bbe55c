package northern.captain.seabattle.chat;

import java.util.List;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.scores.FleetListener;
import northern.captain.seabattle.game.scores.ItemListener;
import northern.captain.seabattle.game.scores.ShipItem;
import northern.captain.seabattle.game.scores.ShipWatcher;
import northern.captain.seabattle.scores.GameListener;
import northern.captain.seabattle.ui.AssetPaths;

/**
 * Widget that counts placed items per index in stats.chat.counts and redraws on each change.
 */
public abstract class ItemWidget extends BaseWidget implements ItemListener, FleetListener, ShipWatcher {

  protected GameState stats;
  protected boolean locked = false;

  public ItemWidget(String id) {
    super(id);
  }

  @Override
  public void attach(GameBase game, WidgetResources res) {
    super.attach(game, res);
    this.stats = game.getState();
  }

  protected final void updateItem(Rank ranks, int idx, f header, g text) {
    int highScore = ranks.getValue(idx);
    boolean allowed = !this.stats.chat.isDisabled(idx);
    // An item is shown lit only when the widget is not locked and chat allows the index.
    boolean unlocked = !locked && allowed;

    if (highScore == -1 || !unlocked) {
      header.w().x = 0.5F;
      text.w().x = allowed ? 0.5F : 1.0F;
      // Shows what is left, the high score minus the placed count; the text is blank when the
      // index is disabled.
      text.a(allowed ? Integer.toString(highScore - stats.chat.counts[idx]) : "");
    } else {
      header.w().x = 1.0F;
      text.w().x = 1.0F;
      text.a(Integer.toString(highScore - stats.chat.counts[idx]));
    }
  }

  public void refresh() {
    AssetPaths.Distances.refresh();
  }

  @Override
  public final void onPlaced(ShipItem ship) {
    stats.chat.counts[ship.getIndex()]++;
    refresh();
  }

  @Override
  public final void onRemoved(ShipItem ship) {
    int idx = ship.getIndex();
    // The count never drops below zero, even if more items are removed than were placed.
    if (stats.chat.counts[idx] > 0) {
      --stats.chat.counts[idx];
    }
    refresh();
  }

  // the board this widget listens to (setListener) tells of weapons by piece; the delay is the type
  @Override
  public final void onShipPlaced(GameListener item) {
    onPlaced(item::getDelay);
  }

  @Override
  public final void onShipRemoved(GameListener item) {
    onRemoved(item::getDelay);
  }

  protected final void setItems(List items) {
    stats.updateChat(items);
    refresh();
  }

  public final void lock() {
    locked = true;
    refresh();
  }

  public final void unlock() {
    locked = false;
    refresh();
  }
}
