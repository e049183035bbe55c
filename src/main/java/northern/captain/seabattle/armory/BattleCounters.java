/*
 * Integer counters for shots, hits and misses, plus integer slots named after atlases, field data
 * and particles, tied to one BattleScreen. Like any Java int field, each starts at zero.
 */
package northern.captain.seabattle.armory;

public final class BattleCounters extends BaseResult {
    int shots;
    int hits;
    int misses;
    int battleAtlas;
    int fieldAtlas;
    int fieldData;
    int explodeParticles;
    int sparkParticles;
    final /* synthetic */ BattleScreen screen;

    protected BattleCounters(final BattleScreen battleScreen) {
        super();
        this.screen = battleScreen;
    }
}
