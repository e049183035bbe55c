/*
 * Holds one queued action of ActionDispatcher: the player record, its key, and a processed flag
 * that starts false.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.scores.PlayerRecord;

public final class PendingAction {
    final ActionDispatcher owner;

    public PendingAction(ActionDispatcher owner, PlayerRecord sound, String key) {
        this.owner = owner;
        processed = false;
        this.sound = sound;
        this.key = key;
    }

    public boolean processed;
    public PlayerRecord sound;
    public String key;
}
