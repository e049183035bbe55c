/*
 * Picks a Drawable for a ship from its size and the requested draw mode, through one shared
 * instance built in a static initializer. Sizes 8 and 9, and size 10 outside mode 8, get a
 * NullDrawer that draws nothing, while size 10 in mode 8 gets a SelectionDrawer. Sizes 6 and 7
 * choose among the damaged, fog, marked, ship and sprite drawers by mode, and every other size
 * gets a ShipView or a SpriteDrawer.
 */
package northern.captain.seabattle.render;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.scores.Ship;

public final class DefaultDrawableFactory implements DrawableFactory
{
	protected static DrawableFactory instance;

	static
	{
		instance = new DefaultDrawableFactory();
	}

	public static DrawableFactory getInstance()
	{
		return instance;
	}
	
	@Override
	public final Drawable create(Ship model, FieldRenderer view, int mode)
	{
		Drawable drawer;
		switch (model.getSize())
		{
		default:
			// For example, a size-3 ship with delay 4 gets a ShipView in mode 2 or 8 and a
			// SpriteDrawer in mode 1.
			if ((model.getDelay() == 4) && ((mode == 2) || (mode == 8)))
				drawer = new ShipView(model, view);
			else
				drawer = new SpriteDrawer(model, view);
			break;
		case 10:
			if (mode == 8)
				drawer = new SelectionDrawer(model);
			else
				drawer = new NullDrawer(model);
			break;
		case 8:
		case 9:
			drawer = new NullDrawer(model);
			break;
		case 6:
			switch (mode)
			{
			default:
				drawer = new SpriteDrawer(model, view, view.cellRegions()[model.getPhase()]);
				break;
			case 1:
			case 4:
				drawer = new DamagedShipDrawer(model, view);
				break;
			case 2:
				drawer = new FogDrawer(GameBase.getInstance().getGame().shipRoster.getFirstBoard(), model, view);
				break;
			case 8:
				drawer = new MarkedShipDrawer(model, view);
			}
			break;
		case 7:
			switch (mode)
			{
			case 2:
			case 8:
				drawer = new ShipDrawer(model, view);
				break;
			default:
				drawer = new SpriteDrawer(model, view, view.cellRegions()[model.getPhase()]);
				break;
			}
			break;
		}
		return drawer;
	}
}
