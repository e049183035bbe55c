/*
 * Orders user records by name with String.compareTo, which is case-sensitive and compares UTF-16
 * code units, so "Zed" sorts before "amy".
 */
package northern.captain.seabattle.dialogs;

import java.util.Comparator;

import northern.captain.seabattle.scores.PlayerRecord;

final class UserNameComparator implements Comparator {
    final ChooseUserDialog owner;

    UserNameComparator(ChooseUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object a, Object b) {
        PlayerRecord user1 = (PlayerRecord) a;
        return user1.name.compareTo(((PlayerRecord) b).name);
    }
}
