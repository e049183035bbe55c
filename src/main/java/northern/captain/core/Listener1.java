package northern.captain.core;

/**
 * Callback implementation that only holds the ActionSequence it was created for.
 */
final class Listener1 implements  Callback{

    final ActionSequence owner;

    Listener1(ActionSequence sequence) {
        this.owner = sequence;
    }
}
