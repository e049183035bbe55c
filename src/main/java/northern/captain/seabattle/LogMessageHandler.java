/*
 * Main-thread Handler callback that forwards one message kind to the MessageDispatcher singleton.
 */
package northern.captain.seabattle;

import android.os.Message;

import northern.captain.core.MessageDispatcher;

final class LogMessageHandler implements android.os.Handler.Callback {
    final ZentalioNC activity;

    LogMessageHandler(ZentalioNC besea) {
        super();
        activity = besea;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only this what code is forwarded, as arg1, obj's text and arg2, so obj must not be null.
        // Returning false for other messages leaves them to the Handler's own handling.
        if (message.what == 98768) {
            MessageDispatcher.getInstance().onMessage(message.arg1, message.obj.toString(), message.arg2);
            return true;
        } else {
            return false;
        }
    }
}
