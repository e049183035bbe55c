/*
 * A Runnable that calls chooseLanguage on the Options held by the LanguageOption that created it.
 */
package northern.captain.seabattle.settings;

final class LanguageTask implements Runnable
{
	final LanguageOption option;

	LanguageTask(LanguageOption option)
	{
		this.option = option;
	}

	@Override
	public void run()
	{
		option.settings.chooseLanguage();
	}
}
