/*
 * Runs after a widget's fade-out ends: it marks the widget hidden, lowers the shared activeCount
 * and fires onFinished once before clearing it.
 */
package northern.captain.seabattle.chat;

final class HideCallback implements Runnable {

  final BaseWidget widget;

  HideCallback(BaseWidget widget) {
    this.widget = widget;
  }

  @Override
  public final void run() {
    widget.shown = false;
    --BaseWidget.activeCount;
    if (widget.onFinished != null) {
      widget.onFinished.run();
    }
    widget.onFinished = null;
  }
}
