/*
 * One overlay is shared by the whole app. show sizes its layer to the screen and adds it to the
 * popup layer, and isShown is true exactly while the layer has a parent.
 */
package northern.captain.core;

import northern.captain.seabattle.ui.AssetPaths;

/**
 * Busy overlay: while shown, a full-screen layer named "loading" on the popup layer takes every
 * touch.
 */
public final class LoadingOverlay {
	private static final LoadingOverlay instance = new LoadingOverlay();

	public static LoadingOverlay getInstance() {
		return instance;
	}

	private final com.badlogic.gdx.f.a.b.u layer = new com.badlogic.gdx.f.a.b.u();

	private LoadingOverlay() {
		layer.a("loading");
		layer.Y();
	}

	public void show() {
		// Before AssetPaths.Distances exists there is nothing to cover, so show does nothing.
		if (AssetPaths.Distances == null) {
			return;
		}
		layer.c(AssetPaths.Distances.screenWidth, AssetPaths.Distances.screenHeight);
		AssetPaths.Distances.popupLayer.addActor(layer);
		AssetPaths.Distances.requestRender();
	}

	public void hide() {
		layer.a();
		// A render is requested only when the screen holder exists.
		if (AssetPaths.Distances != null) {
			AssetPaths.Distances.requestRender();
		}
	}

	public boolean isShown() {
		return layer.getParent() != null;
	}
}
