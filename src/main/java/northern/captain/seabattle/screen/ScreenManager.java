package northern.captain.seabattle.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import northern.captain.core.Memory;
import northern.captain.core.Preferences;
import northern.captain.core.RecentList;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.GameBase;

/**
 * Implements methods for managing screen instances and their state
 */
public class ScreenManager implements GameNavigator {
	/**
	 * Game that owns this navigator
	 */
	protected GameBase host;

	/**
	 * Transition table: (screen id << 8) | command => target screen id
	 */
	protected Map transitions = new HashMap();
	
	/**
	 * Map of screens referenced by their ids
	 */
	protected Map screens = new HashMap();

	/**
	 * Listeners that are dropped once their screen has been entered
	 */
	protected List pendingListeners = new ArrayList();

	/**
	 * History of previous screens
	 */
	protected RecentList history = new RecentList();

	/**
	 * Screen => screenName for logging
	 */
	protected Map screenNames = new HashMap();
	
	/**
	 * Current navigation state
	 */
	protected ScreenState state;

	/**
	 * @param gameBase
	 */
	public ScreenManager(GameBase gameBase) {
		// The manager registers itself with the host for settings callbacks.
		this.host = gameBase;
		this.host.addSettingsListener(this);

		this.screenNames.put(87, "Armory");
		this.screenNames.put(74, "Battle");
		this.screenNames.put(83, "EnemyBoard");
		this.screenNames.put(79, "Exit");
		this.screenNames.put(73, "FieldSetup");
		this.screenNames.put(81, "Help");
		this.screenNames.put(70, "Splash");
		this.screenNames.put(77, "Looser");
		this.screenNames.put(71, "MainMenu");
		this.screenNames.put(76, "Options");
		this.screenNames.put(72, "GameType");
		this.screenNames.put(86, "HotSeat");
		this.screenNames.put(84, "Profile");
		this.screenNames.put(78, "HighScore");
		this.screenNames.put(88, "GoogleShop");
		this.screenNames.put(75, "Winner");
		this.screenNames.put(85, "Friends");

		// Navigation starts in screen 70.
		this.state = new ScreenState(gameBase);
		
		// Keys pack the screen id into the high bits and the command into the low 8 bits, e.g. (71
		// << 8) | 2 = 18178 leads to 74. Command ids must stay under 256.
		transitions.put((70 << 8) | 9, 71);
		transitions.put((71 << 8) | 1, 72);
		transitions.put((71 << 8) | 2, 74);
		transitions.put((71 << 8) | 3, 78);
		transitions.put((71 << 8) | 14, 81);
		transitions.put((71 << 8) | 4, 79);
		transitions.put((71 << 8) | 6, 79);
		transitions.put((71 << 8) | 12, 71);
		transitions.put((72 << 8) | 6, 71);
		transitions.put((72 << 8) | 12, 72);
		transitions.put((72 << 8) | 15, 82);
		transitions.put((72 << 8) | 5, 73);
		transitions.put((72 << 8) | 13, 84);
		transitions.put((72 << 8) | 9, 73);
		transitions.put((73 << 8) | 5, 74);
		transitions.put((73 << 8) | 12, 73);
		transitions.put((73 << 8) | 6, 72);
		transitions.put((73 << 8) | 16, 72);
		transitions.put((78 << 8) | 12, 78);
		transitions.put((78 << 8) | 13, 80);
		transitions.put((78 << 8) | 1, 73);
		transitions.put((78 << 8) | 9, 71);
		transitions.put((80 << 8) | 12, 80);
		transitions.put((80 << 8) | 13, 78);
		transitions.put((80 << 8) | 9, 71);
		// The put for 71 is overwritten by the one for the same key below, so command 10 from 74
		// leads to the winner screen 75.
		transitions.put((74 << 8) | 10, 71);
		transitions.put((74 << 8) | 10, 75);
		transitions.put((74 << 8) | 11, 77);
		transitions.put((74 << 8) | 6, 71);
		transitions.put((74 << 8) | 16, 71);
		transitions.put((74 << 8) | 17, 73);
		transitions.put((74 << 8) | 2, 74);
		transitions.put((75 << 8) | 6, 71);
		transitions.put((75 << 8) | 1, 73);
		transitions.put((75 << 8) | 13, 85);
		transitions.put((75 << 8) | 9, 78);
		transitions.put((77 << 8) | 6, 71);
		transitions.put((77 << 8) | 1, 73);
		transitions.put((77 << 8) | 13, 85);
		transitions.put((77 << 8) | 9, 78);
		transitions.put((81 << 8) | 9, 71);
		transitions.put((84 << 8) | 9, 72);
		transitions.put((84 << 8) | 12, 84);
	}

	/**
	 * @param id screen id
	 * @return name of the screen for logging
	 */
	private String screenName(int id) {
		String r = (String) screenNames.get(id);

		if (r == null) {
			return "unknown";
		} else {
			return r;
		}
	}
	
	@Override
	public final String getCurrentName() {
		return state == null ? "unknown" : screenName(state.screenId);
	}

	/**
	 * @param what
	 * @param screen
	 */
	@Override
	public final void setScreen(int what, Screen screen) {
		screens.put(what, screen);
	}

	/**
	 * @param key
	 */
	@Override
	public final Screen getScreen(int key) {
		return (Screen) screens.get(key);
	}

	/**
	 * Adds value to history
	 * 
	 * @param oldState
	 */
	@Override
	public final void pushHistory(int oldState) {
		// Drops the oldest history entry first.
		history.pop(0);
		history.add(oldState);
	}

	/**
	 * Returns current screen
	 */
	@Override
	public final Screen getCurrentScreen() {
		// Throws if state is null, unlike getCurrentId.
		return state.screen;
	}

	/**
	 * Returns current id
	 */
	@Override
	public final int getCurrentId() {
		return state == null ? 0 : state.screenId;
	}

	/**
	 * Command 18 goes back in history; other commands use the transition
	 * table and fall back to command 9 of the current screen
	 * 
	 * @param screenWhat command
	 * @param dryRun peek the history instead of popping it
	 * @return target screen id or null
	 */
	private Integer resolveTransition(int screenWhat, boolean dryRun) {
		Integer r;

		if (screenWhat == 18) {
			if (dryRun)
				r = ((Integer) history.peek(state.screenId));
			else
				r = ((Integer) history.pop(state.screenId));
		} else {
			// Uses the same packing as the table, so both must change together.
			final int key = (this.state.screenId << 8) | screenWhat;
			r = ((Integer) transitions.get(key));

			// An unknown command falls back to command 9 of the current screen.
			if (r == null) {
				final int key2 = (this.state.screenId << 8)
						| 9;
				r = ((Integer) transitions.get(key2));
			}
		}
		return r;
	}

	@Override
	public final boolean navigateTo(int screenWhat) {
		final Integer targetKey = this.resolveTransition(screenWhat, false);

		boolean r;

		// Only command 6 asks the screen whether it may leave.
		if ((targetKey == null) || ((screenWhat == 6) && (state.screen != null) &&
				(!state.screen.canLeave())))
			r = false;
		else {
			final ScreenState newState = new ScreenState(host, targetKey
					.intValue(), screenWhat);

			// these commands are not recorded in the history
			switch (newState.flags) {
			// These commands, including back (18), are not recorded in the history.
			case 6:
			case 16:
			case 18:
			case 12:
				break;
			default:
				history.add(state.screenId);
			}

			if (state.screen != null) {
				// The old screen is told before state is replaced, so it can still read its own
				// state.
				state.screen.onExitState(newState);
				
				//Cleanup after navigation!
				System.gc();
			}

			state = newState;

			// The target id may have no registered screen; the state then changes with screen null
			// and the call still returns true.
			state.screen = (Screen) screens.get(state.screenId);

			if (state.screen != null) {
				LoggerProvider.getInstance().getLogger().log(
							screenName(state.screenId));
			
				Memory.release();
				
				{
					final int state2 = state.screenId;
					
					state.screen.onEnterState(state);
					// Removing while iterating, so the index steps back to avoid skipping the next
					// entry.
					for (int i=0;i<pendingListeners.size();++i) {
						final Identified browser = (Identified) pendingListeners.get(i);
						if (browser.getId() == state.screenId) { 
							pendingListeners.remove(i);
							i--;
						}
					}
				}
			}
			
			r = true;
		}
		return r;
	}

	/**
	 * Calls onLeave on the screen the command leads to
	 * 
	 * @param what
	 */
	@Override
	public final void leaveScreen(int what) {
		// Uses a dry run so the history is only peeked, not popped.
		final Integer nextScreen = resolveTransition(what, true);
		if (nextScreen != null) {
			final Screen target = (Screen) screens.get(nextScreen);
			if (target != null)
				target.onLeave();
		}
	}

	/**
	 * Sets initial state value
	 * 
	 * @param state
	 */
	@Override
	public final void setCurrentId(int state) {
		this.state.screenId = state;
	}

	/**
	 * Registers dispatcher listener
	 * 
	 * @param listener
	 */
	@Override
	public final void addListener(Identified listener) {
		this.pendingListeners.add(listener);
	}

	@Override
	public final void load(final Preferences settings) {
		// The roles are inverted by name: load writes the preferences and save reads them.
		settings.putInt("currentState", this.state.screenId);
		// This pops the history, so calling it changes navigation.
		settings.putInt("oldState", (Integer) (history.pop(this.state.screenId)));
	}

	@Override
	public final void save(Preferences settings) {
		this.state.screenId = settings.getInt("currentState",
				71);
		this.history.add(settings.getInt("oldState", 75));

		// only the battle and game type screens are restored
		if (this.state.screenId != 74 &&
				this.state.screenId != 72) {
			this.state.screenId = 71;
		}
	}

	@Override
	public final ScreenState getCurrentState() {
		return state;
	}

	@Override
	public final void pauseCurrent() {
		if (state.screen != null) {
			state.screen.onPause2();
		}
	}

	@Override
	public final void resumeCurrent() {
		if (state.screen != null) {
			state.screen.onResume2();
		}
	}
}
