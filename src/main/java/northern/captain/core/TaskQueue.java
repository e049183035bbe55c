/*
 * Holds SpriteActor objects in one of two linked lists and swaps between them on every draw pass.
 * add appends an actor to the current list and starts its action, and update steps each actor in
 * the current list. draw and drawTimed poll every actor off the current list and draw it, move
 * only the running ones into the other list, then make that list current. changed reports whether
 * the last draw pass drew anything.
 */
package northern.captain.core;

import java.util.Iterator;
import java.util.LinkedList;

public final class TaskQueue
{

    private LinkedList pending;
    private LinkedList spare;
    public boolean changed;
    private LinkedList current;

    public TaskQueue()
    {
        pending = new LinkedList();
        spare = new LinkedList();
        changed = false;
        // current always points at pending or at spare; the other list is the target of the next
        // draw pass.
        current = pending;
    }

    public final void add(SpriteActor actor)
    {
        current.add(actor);
        actor.startAction();
    }

    public final void update(float f)
    {
        SpriteActor actor;
        for (Iterator iterator = current.iterator(); iterator.hasNext(); actor.update(f))
        {
            actor = (SpriteActor)iterator.next();
        }

    }

    // draws every queued actor once and keeps only those still running
    public final boolean drawTimed(com.badlogic.gdx.graphics.g2d.a_2 batch, float f)
    {
        LinkedList linkedlist;
        if (current == pending)
        {
            linkedlist = spare;
        } else
        {
            linkedlist = pending;
        }
        // The target is cleared first, dropping leftovers from two passes ago; draining the
        // current list with poll leaves it empty, ready to be the next target.
        linkedlist.clear();
        changed = false;
        SpriteActor spriteactor;
        do
        {
            spriteactor = (SpriteActor)current.poll();
            if (spriteactor == null)
            {
                break;
            }
            spriteactor.a(batch, f);
            // changed turns true as soon as one actor is drawn, so an empty queue returns false.
            changed = true;
            if (spriteactor.isRunning())
            {
                linkedlist.add(spriteactor);
            }
        } while (true);
        // Example: with A and B queued and only B still running after drawing, the new current
        // list holds just B.
        current = linkedlist;
        return changed;
    }

    /**
     * Runs the same pass as drawTimed, but draws each actor without the time argument.
     */
    public final boolean draw(com.badlogic.gdx.graphics.g2d.a_2 batch)
    {
        LinkedList linkedlist;
        if (current == pending)
        {
            linkedlist = spare;
        } else
        {
            linkedlist = pending;
        }
        linkedlist.clear();
        changed = false;
        SpriteActor spriteactor;
        do
        {
            spriteactor = (SpriteActor)current.poll();
            if (spriteactor == null)
            {
                break;
            }
            spriteactor.a(batch);
            changed = true;
            if (spriteactor.isRunning())
            {
                linkedlist.add(spriteactor);
            }
        } while (true);
        current = linkedlist;
        return changed;
    }

    public final void clear()
    {
        current.clear();
        pending.clear();
        spare.clear();
    }
}
