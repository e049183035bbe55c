/*
 * Runnable that redraws the chat window's list, but only while the game state reports chat as
 * open.
 */
package northern.captain.core;

import northern.captain.seabattle.GameBase;

final class ChatRefreshTask implements Runnable {
	final ChatHistory history;

	ChatRefreshTask(ChatHistory history) {
		this.history = history;
	}

	@Override
	public final void run() {

		if (GameBase.getInstance().getState().isChatOpen()) {
			history.chatView.refreshList();
		}
	}
}
