/*
 * Runnable that calls refresh on its WeaponScreen after the button entry animations.
 */
package northern.captain.seabattle.chat;

final class RefreshTask implements Runnable {
  
  final WeaponScreen owner;
  
  RefreshTask(WeaponScreen weaponScreen) {
    this.owner = weaponScreen;
  }
  
  @Override
  public final void run() {
    owner.refresh();
  }
  
}
