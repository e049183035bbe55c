/*
 * The contract OptionRow relies on: read the value, write it, and react after a click.
 */
package northern.captain.seabattle.settings;

public interface ToggleOption
{
   void setValue(boolean v);

   boolean getValue();

   void activate();
}
