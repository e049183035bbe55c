/*
 * Maps weapon slot indexes to names and parses an index from text.
 */
package northern.captain.seabattle.scores;

public final class PowerUps {

	final private static String [] powerNames = { "mine", "dutch", "radar3x3", "shuffle", "stealth", "cshield" };
	
	/**
	 * Null or non-numeric text gives -1; any parsed value below 6 is returned.
	 */
	public static int parseIndex( String name) {
		int i;
		int v =-1;
		
		if(name !=null) {
			try {
				i = Integer.parseInt(name);
				if(i < 6) v = i;
			} catch (Exception e) {
				;
			}
		}
		return v;
	}
	
	public static String nameOf(int index) {
		return (index >= 0  && index < powerNames.length) ? powerNames[index] : "none";
	}
}
