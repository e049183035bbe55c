/*
 * Forwards the game's Logger calls to a Google Analytics tracker, turning each call into fixed
 * label strings plus the given code and sometimes a number. The constructor needs
 * Globals.application and Globals.activity to be set, and any exception it throws reaches
 * AnalyticsHolder, which then falls back to a no-op tracker. Each logging method catches its own
 * failures, so reporting never interrupts the game.
 */
package northern.captain.seabattle.androlib.analytics;

import com.google.android.gms.analytics.a_2;
import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.h;

import northern.captain.core.log.GameResult;
import northern.captain.core.log.Logger;
import northern.captain.seabattle.GameBase;
import northern.captain.zentalio.R;
import northern.captain.seabattle.androlib.ui.Globals;

/**
 * Application logger
 */
public final class GoogleAnalyticsTracker implements Logger {

	protected h tracker;

	public GoogleAnalyticsTracker() {
		super();
		a_2 analytics = a_2.a(Globals.application);
		// The property id is read from the ua_id_free string resource through the current
		// activity.
		String propertyId = Globals.activity.getString(R.string.ua_id_free);
		tracker = analytics.a(propertyId);
		tracker.a();
	}

	@Override
	public final void info(String code) {
		try {
			tracker.a(code);
			tracker.a(new d().a());
		} catch (Exception ex) {
		}
	}

	@Override
	public final void warn(String code) {
		// The screen name is prepended outside the try block, so a failure here does propagate to
		// the caller; screen "Battle" and code "fire" give "Battle.fire".
		code = GameBase.getInstance().getResources().getScreenName() + "." + code;
		try {
			tracker.a(new e().a("ui").b("click").c(code).a());
		} catch (Exception ex) {
		}
	}

	@Override
	public final void infoCode(String code, int value) {
		try {
			// Negative values go out as "sell" with their absolute value, so -30 is sent as "sell"
			// and 30, while 30 is sent as "buy" and 30.
			tracker.a(new e().a("insale").b(value < 0 ? "sell" : "buy").c(code).a(Math.abs(value)).a());
		} catch (Exception ex) {
		}
	}

	@Override
	public final void warnCode(String code, int value) {
		try {
			tracker.a(new e().a("weapon").b("usage").c(code).a(value).a());
		} catch (Exception ex) {
		}
	}

	@Override
	public final void debug(String code) {
		try {
			tracker.a(new e().a("game").b("start").c(code).a());
		} catch (Exception ex) {
		}
	}

	@Override
	public final void result(String code, GameResult result) {
		try {
			tracker.a(new e().a("game").b("finish." + result.toString()).c(code).a());
		} catch (Exception ex) {
		}
	}

	@Override
	public final void error(String code, Throwable exception) {
		try {
			String name = exception.getClass().getSimpleName();
			tracker.a(new e().a("exception").b(code).c(name).a());
		} catch (Exception ex) {
		}
	}
}
