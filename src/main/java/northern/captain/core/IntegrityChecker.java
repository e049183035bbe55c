/*
 * Computes a Base64-encoded SHA-1 digest of given bytes, and uses such a digest to pick one of the
 * supplied tasks and schedule it after a random delay. The task array must hold at least
 * HASHES.length + 1 entries.
 */
package northern.captain.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import northern.captain.seabattle.engine.actions.ScheduledTask;
import northern.captain.seabattle.engine.actions.Scheduler;

public final class IntegrityChecker
{
    private static final String HASHES[] = {
        "PdcZS9I7B++9MzS6MSxiAmkcVaI="
     ,  "qqqcPng0M9/oQ2JHs2+WF89Aowg="
     ,  "wFC5e/+p6G6Q2H3mUZZYKo+P4cY="
     ,  "TMpxXtcrdLBQdD5HFvQO6kzY96k="
     ,  "bMzbzOvBMRQcq6FZPvxt25svEJQ="
    };
    private static final Random random = new Random();

    // a hash matching none of HASHES selects the task after the last known one
    public static void scheduleChecks(String sha1hex, ScheduledTask tasks[])
    {
        // Example: a digest equal to HASHES[2] schedules tasks[2], while no match leaves i at 5
        // and schedules tasks[5].
        int i = HASHES.length;
        for (int j = 0; j < HASHES.length; j++)
        {
            if (HASHES[j].equals(sha1hex))
            {
                i = j;
            }
        }

        // nextInt(30) gives 0 to 29, so the delay is a whole multiple of 1000 from 5000 to 34000.
        Scheduler.instance.schedule(tasks[i], random.nextInt(30) * 1000 + 5000);
    }

    public static String sha1Hex(byte data[])
        throws NoSuchAlgorithmException
    {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.reset();
        digest.update(data);
        // Base64 output matches the text form of the HASHES entries.
        return Base64.encode(digest.digest());
    }
}
