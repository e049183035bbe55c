/*
 * A settings row that pairs an icon label and a value label with a ToggleOption. refresh redraws
 * them from the option's value, and buildLayout attaches the OptionRowListener that handles
 * clicks.
 */
package northern.captain.seabattle.settings;

import northern.captain.core.ActionProvider;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.PulseAction2;

public final class OptionRow extends com.badlogic.gdx.f.a.b.v
{
	/**
	 * These are static and shared by every row; they are created once, by the first constructor
	 * call, and OptionRowListener reads them.
	 */
	static ActionProvider clickIn;
	static ActionProvider clickOut;

	ToggleOption option;
	private com.badlogic.gdx.f.a.b.f label;
	private com.badlogic.gdx.f.a.b.g valueLabel;
	OptionStyle style;

	public final void setOption(ToggleOption opt)
	{
		this.option = opt;
		if (opt != null)
		 {
			refresh();
		 }
	}

	public OptionRow(OptionStyle s, com.badlogic.gdx.f.a.b.g value)
	{
		super();
		label = new com.badlogic.gdx.f.a.b.f(s.onIcon);
		this.valueLabel = value;
		this.style = s;
		// Only a style with an off icon becomes enabled, and this writes to the passed style
		// object itself. A row without an off icon never swaps its visuals or value.
		if (s.offIcon != null)
		 {
			s.enabled = true;
		 }

		if (clickIn == null)
		 {
			clickIn = new PulseAction2();
			clickOut = new BlinkAction();
		 }

		b(true);
	}

	public final com.badlogic.gdx.f.a.b.f getTitleLabel()
	{
		return label;
	}

	final void refresh()
	{
		d(m() / 2f, n() / 2f);
		if (style.enabled)
		 {
			// option must already be set here when the style is enabled; setOption calls refresh
			// only after assigning a non-null option.
			boolean val = option.getValue();
			label.a(val ? style.onIcon : style.offIcon);
			valueLabel.a(val ? style.onText : style.offText);
		 }
	}

	public final void buildLayout()
	{
		e(label).k().f().a(label.m()).b(label.n());
		O();
		e(valueLabel).l().c().f().b(valueLabel.n());
		X();
		a(new OptionRowListener(this));
	}
}
