/*
 * Builds an officer portrait table from the officers skin and a per-country atlas, with optional
 * left and right straps in a nested table, all sized by a stored scale. loadSkin, also reached
 * through create, must run before setOfficer, which reads the skin. setOfficer turns the name into
 * an atlas prefix, loads that prefix's atlas only when it differs from the last one, and replaces
 * the table's content. The guse getters reuse the last prefix and atlas.
 */
package northern.captain.seabattle.armory;

import java.util.HashSet;
import java.util.Set;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;

public final class OfficerWidget implements com.badlogic.gdx.utils.j {

	private int atlasHandle;
	com.badlogic.gdx.f.a.b.u table;
	private com.badlogic.gdx.graphics.g2d.ad atlas;
	String countryPrefix;
	private DataFile skin;
	private int skinHandle;
	private static Set countryCodes = new HashSet();
	private float scale;
	
	static {
		countryCodes.add("us");
		countryCodes.add("ru");
		countryCodes.add("un");
	}
	
	public OfficerWidget() {
		table = new com.badlogic.gdx.f.a.b.u();
		skinHandle = 0;
		scale = 1.0f;
	}
	
	/**
	 * Loads the officers skin data only while skin is null, so later calls reuse it.
	 */
	public void loadSkin() {
		if (skin == null){
			skinHandle = GameAssets.getInstance().loadData("officers");
			GameAssets.getInstance().clear();
			skin = (DataFile)GameAssets.getInstance().get(skinHandle);
		}
	}
	
	public void setOfficer(String name, int version, int type){
		com.badlogic.gdx.f.a.b.v tbl = new com.badlogic.gdx.f.a.b.v();
		tbl.Y();
		// Special ranks and "an" keep their prefix, others get a known country code with an "f" suffix
		if (AssetPaths.isSpecialRank(type) || name.equals("an")){
		}
		else {
			// Example: "ru" becomes "ruf", and a name outside the set such as "de" becomes "usf".
			if (!countryCodes.contains(name)){
				name = "us";
			}
			name = name + "f";
		}
		// The atlas is reloaded only when the prefix changes, and the previous one is unloaded
		// first so one per-country atlas is held at a time.
		if (countryPrefix == null || !countryPrefix.equals(name)){
			AssetService assets = GameAssets.getInstance();
			if (atlas != null){
				assets.unload(atlasHandle);
				atlas = null;
			}
			atlasHandle = assets.loadAtlas(name + "officer-atlas/atlas");
			assets.clear();
			atlas = (com.badlogic.gdx.graphics.g2d.ad)assets.get(atlasHandle);
			countryPrefix = name;
		}
		// The portrait without a version is tried first, then with the version appended; if
		// neither exists the table holds only the strap table.
		com.badlogic.gdx.f.a.b.f r0 = skin.getImage(name + "officer", atlas);
		if (r0 == null)
			r0 = skin.getImage(name + "officer" + version, atlas);

		table.B();
		if (r0 != null) {
			table.e(r0);
			table.c(r0.m() * scale, r0.n() * scale);
			table.a(r0.k(), r0.l());
		}
		table.e(tbl);

		com.badlogic.gdx.f.a.b.f r = skin.getImage(name + "strap_l" + version, atlas);
		if (r != null)
			tbl.e(r).k().g().h().h(r.l() * scale).i(r.k() * scale).a(r.m() * scale).b(r.n() * scale);

		r = skin.getImage(name + "strap_r" + version, atlas);
		if (r != null)
			tbl.e(r).k().g().j().h(r.l() * scale).k(r.k() * scale).a(r.m() * scale).b(r.n() * scale);

		table.i_();
	}
	public com.badlogic.gdx.f.a.b.u getTable(){
		return table;
	}
	
	public com.badlogic.gdx.f.a.b.f getGuseRegion(){
		return skin.getImage(countryPrefix + "guse", atlas);
	}
	public com.badlogic.gdx.f.a.c.j getGuseDrawable(){
		return skin.getDrawable(countryPrefix + "guse", atlas);
	}

	public void create() {
		loadSkin();
	}

	public void dispose() {
		c();
	}

	/**
	 * The portraits and the popups around them animate; the renderer must draw every frame.
	 */
	public static void startAnimation() {
		northern.captain.seabattle.gui.Ui.instance.requestContinuousRendering();
	}

	@Override
	public void c() {
		skin = null;
		table = null;
		AssetService assets = GameAssets.getInstance();
		if (atlas != null) {
			assets.unload(atlasHandle);
			atlas = null;
		}

		if (skinHandle != 0 && skin != null) {
			assets.unload(skinHandle);
			skin = null;
			skinHandle = 0;
		}
	}

	public void setScale(float scale) {
		// A scale of 0 becomes 1, since multiplying every size by 0 would leave nothing visible.
		if (scale == 0){
			scale = 1.0f;
		}
		this.scale = scale;
	}

}
