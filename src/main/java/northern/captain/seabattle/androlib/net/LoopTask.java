package northern.captain.seabattle.androlib.net;

/**
 * Web communication loop step: handles answers on the write channel
 * and, on the read channel, processes answers and polls again.
 */
final class LoopTask implements Runnable {
	final Session session;
	LoopTask(Session owner) { this.session = owner;  }
	@Override
	public final void run() {
		// Bit 1 marks a ready write channel and bit 2 a ready read channel; both may be handled in
		// one run.
		int state_ = session.bridge.getReadyChannels();
		if ( (state_ & 1)>0 ) {
			session.readAnswer();
		}
		if ( (state_ & 2)>0 ) {
			session.onTick();
			// send the next receive request
			session.sendReceive();
		}
		// Ready flags are cleared only after both channels are handled.
		session.bridge.clearReady();
	}
}
