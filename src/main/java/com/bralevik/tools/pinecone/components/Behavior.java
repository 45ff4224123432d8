/*
 * Base for components that are updated through act(delta) as well as attached to an actor.
 */
package com.bralevik.tools.pinecone.components;

import com.bralevik.tools.pinecone.components.base.GameComponent;
import com.bralevik.tools.pinecone.interfaces.ActorUpdatable;

public abstract class Behavior extends GameComponent implements ActorUpdatable {

}
