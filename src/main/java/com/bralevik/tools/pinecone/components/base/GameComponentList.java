/*
 * Ordered list of an actor's components that can be iterated directly.
 */
package com.bralevik.tools.pinecone.components.base;

import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

public class GameComponentList implements Disposable, Iterable<GameComponent> {

    private ArrayList<GameComponent> components;

    public GameComponentList() {
        components = new ArrayList<GameComponent>();
    }

    public void add(GameComponent gameComponent) {
        components.add(gameComponent);
    }

    public void clearWithoutDispose() {
        components.clear();
    }

    @Override
    public void dispose() {
        // Disposes each component but keeps all of them in the list; clearWithoutDispose drops the
        // references without disposing.
        for(GameComponent component : components) {
            component.dispose();
        }
    }

    @Override
    public Iterator<GameComponent> iterator() {
        // The list is backed by an ArrayList, so adding a component during iteration throws
        // ConcurrentModificationException.
        return components.iterator();
    }
}
