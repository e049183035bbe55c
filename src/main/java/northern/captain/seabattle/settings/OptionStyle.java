/*
 * The visuals for one OptionRow; enabled starts false, and OptionRow sets it only when offIcon is
 * non-null.
 */
package northern.captain.seabattle.settings;

public final class OptionStyle
{
	public com.badlogic.gdx.f.a.c.j onIcon;
	public com.badlogic.gdx.f.a.c.j offIcon;
	public String onText;
	public String offText;
	public boolean enabled = false;
}
