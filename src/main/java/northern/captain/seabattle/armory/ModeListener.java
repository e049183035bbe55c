/*
 * Callback interface that receives a new integer mode value.
 */
package northern.captain.seabattle.armory;

public interface ModeListener {
    void onModeChange(int mode);
}
