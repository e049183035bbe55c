/*
 * Modal two-button confirmation dialog, built from the "two_but_dlg" layout data and shown over a
 * dimmed full-stage table. Callers set the title, info text, button texts and the two listeners
 * before build, which reads them once. A press runs the chosen listener's onPressed at once and
 * animates both buttons. When the animation ends, run calls that listener's a method and starts
 * hide, which spins the window; CloseRunnable then calls dismiss. While shown, the dialog is
 * registered with GameBase as Refreshable, and a refresh acts as a cancel press.
 */
package northern.captain.core;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.actions.BounceAction;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.actions.FlashAction;
import northern.captain.seabattle.actions.ScaleOutAction;
import northern.captain.seabattle.actions.SpinAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;

public final class ConfirmDialog extends com.badlogic.gdx.f.a.c.g
  implements Runnable, Refreshable
{
  /**
   * Set by build and null again after dismiss; CancelClickListener and refresh tag events with it.
   */
  com.badlogic.gdx.f.a.b.v cancelButton;
  /**
   * Listener passed to setOkAction; a chooses it when the OK button was pressed.
   */
  private ButtonListener cancelAction;
  private String cancelText;
  private com.badlogic.gdx.f.a.b.v dimTable;
  private com.badlogic.gdx.f.a.b.ap dialog;
  private Runnable closeTask;
  private String title;
  /**
   * Listener picked by the most recent press; run calls its a method once the button animation has
   * finished.
   */
  private ButtonListener currentAction;
  private String infoText;
  /**
   * Set by build; a compares event.d() with it to choose between the OK and cancel paths.
   */
  com.badlogic.gdx.f.a.b.v okButton;
  private String okText;
  /**
   * Listener passed to setCancelAction; a chooses it for any event not tagged with okButton,
   * including the one refresh sends.
   */
  protected ButtonListener okButtonTarget;

  public ConfirmDialog()
  {
      this.title = null;
      this.infoText = null;
      this.okText = null;
      this.cancelText = null;
      // Created once so that each hide call ends its spin animation with the same dismiss step.
      this.closeTask = new CloseRunnable(this);
  }

  /**
   * event.d() equal to okButton means OK, and anything else counts as cancel. The chosen
   * listener's onPressed runs right away, while the pressed button's animation later calls run on
   * this dialog.
   */
  @Override
  public final void a(final com.badlogic.gdx.f.a.f event, final float x, final float y)
  {
      GameBase.getInstance().getListener().onEvent(10, true);
      super.a(event, x, y);
      if (event.d() == this.okButton)
      {
          new FlashAction();
          this.okButton.a(FlashAction.buildWith(0.0f, com.badlogic.gdx.f.a.a.a_2.a((Runnable)this)));
          new ScaleOutAction();
          this.cancelButton.a(ScaleOutAction.build(0.0f));
          this.currentAction = this.cancelAction;
      }
      else
      {
          new ScaleOutAction();
          this.cancelButton.a(ScaleOutAction.buildWith(0.0f, com.badlogic.gdx.f.a.a.a_2.a((Runnable)this)));
          new FlashAction();
          this.okButton.a(FlashAction.build(0.0f));
          this.currentAction = this.okButtonTarget;
      }
      this.currentAction.onPressed();
  }

  /**
   * Call after the setters: the title and button texts are localized here, so later changes to
   * them do not reach a dialog that is already shown.
   */
  public final void build()
  {
      final AssetService instance = GameAssets.getInstance();
      final int loadData = instance.loadData("two_but_dlg");
      instance.clear();
      final com.badlogic.gdx.graphics.g2d.ad atlas = FontSettings.instance.getAtlas();
      final DataFile dataFile = (DataFile)instance.get(loadData);
      this.dialog = dataFile.getWindow("dialog", atlas);
      final com.badlogic.gdx.f.a.b.g titleLabel = dataFile.getLabel("title");
      // With a null title, the label keeps whatever text the layout data gave it.
      if (this.title != null)
      {
          titleLabel.a((CharSequence)FontSettings.instance.getString(this.title));
      }
      DataFile.layoutTitle(this.dialog, titleLabel);
      this.dialog.f(titleLabel).h();
      this.dialog.O();
      final com.badlogic.gdx.f.a.b.f separator = dataFile.getImage("sep", atlas);
      DataFile.layoutSeparator(this.dialog, separator);
      this.dialog.O();
      final com.badlogic.gdx.f.a.b.g infoLabel = dataFile.getLabel("info");
      infoLabel.E();
      infoLabel.a((CharSequence)this.infoText);
      this.dialog.e(infoLabel).d(this.dialog.n()).c(this.dialog.m()).f();
      this.dialog.O();
      this.okButton = dataFile.getButton("but_ok", atlas);
      this.okButton.a(new OkClickListener(this));
      if (this.okText != null)
      {
          DataFile.getButtonLabel(this.okButton).a((CharSequence)FontSettings.instance.getString(this.okText));
      }
      this.cancelButton = dataFile.getButton("but_can", atlas);
      this.cancelButton.a(new CancelClickListener(this));
      if (this.cancelText != null)
      {
          DataFile.getButtonLabel(this.cancelButton).a((CharSequence)FontSettings.instance.getString(this.cancelText));
      }
      final com.badlogic.gdx.f.a.b.v buttonRow = new com.badlogic.gdx.f.a.b.v();
      DataFile.layoutButton(buttonRow, this.okButton);
      buttonRow.f(this.okButton).l().e();
      DataFile.layoutButton(buttonRow, this.cancelButton);
      buttonRow.f(this.cancelButton).l().e();
      this.dialog.e(buttonRow).l().c();
      this.dialog.Z();
      this.dialog.X();
      this.dialog.R();
      this.dialog.aa();
      this.dialog.d(true);
      this.dialog.w().x = 0.0f;
      // The layout data is released only after every widget has been taken from it.
      instance.unload(loadData);
      (this.dimTable = new com.badlogic.gdx.f.a.b.v()).Y();
      this.dimTable.e(this.dialog).f();
      this.dimTable.a(new com.badlogic.gdx.f.a.c.r(FontSettings.instance.getAtlas().a("semidark")));
      AssetPaths.Distances.stage.a(this.dimTable);
      this.dimTable.X();
      new BounceAction();
      this.dialog.a(BounceAction.build(0.0f));
      // Registering routes GameBase refresh calls to refresh, which cancels the dialog.
      GameBase.getInstance().register((Refreshable)this);
  }

  /**
   * Last step of closing: it detaches both tables, clears the widget fields, unregisters and
   * resets the stage. hide has already unregistered, so no refresh arrives once these fields are
   * null.
   */
  public final void dismiss()
  {
      this.dimTable.a();
      this.dialog.a();
      this.dialog = null;
      this.dimTable = null;
      this.okButton = null;
      this.cancelButton = null;
      GameBase.getInstance().unregister(this);
      AssetPaths.Distances.resetStage();
  }

  /**
   * Unregistering comes first so a refresh during the spin cannot start a second cancel; the null
   * check makes a call after dismiss do nothing more.
   */
  public final void hide()
  {
      GameBase.getInstance().unregister(this);
      if (this.dialog != null)
      {
          this.dialog.c();
          new SpinAction();
          this.dialog.a(SpinAction.buildWith(0.0f, com.badlogic.gdx.f.a.a.a_2.a(this.closeTask)));
      }
  }

  @Override
  public final void refresh()
  {
      // A synthetic event tagged with cancelButton sends a down the cancel branch: the
      // setCancelAction listener runs and the cancel button scales out.
      final com.badlogic.gdx.f.a.f event = new com.badlogic.gdx.f.a.f();
      event.a(this.cancelButton);
      this.a(event, 0.0f, 0.0f);
  }

  @Override
  public final void run()
  {
      // Without a recorded press currentAction is null, and the dialog only hides.
      if (this.currentAction != null)
      {
          this.currentAction.a(new com.badlogic.gdx.f.a.f(), 0.0f, 0.0f);
          this.hide();
          return;
      }
      this.hide();
  }

  /**
   * The text labels the cancel button; the listener runs on cancel or on refresh.
   */
  public final void setCancelAction(final String cancelText, final ButtonListener okButtonTarget)
  {
      this.cancelText = cancelText;
      this.okButtonTarget = okButtonTarget;
  }

  /**
   * Localized at once, unlike the title and button texts, which build localizes.
   */
  public final void setInfo(final String s)
  {
      this.infoText = FontSettings.instance.getString(s);
  }

  /**
   * The text labels the OK button; the listener runs when OK is pressed.
   */
  public final void setOkAction(final String okText, final ButtonListener cancelAction)
  {
      this.okText = okText;
      this.cancelAction = cancelAction;
  }

  public final void setTitle(final String title)
  {
      this.title = title;
  }

  public final void setTitleAndInfo(final String title, final String s)
  {
      this.title = title;
      this.setInfo(s);
  }
}
