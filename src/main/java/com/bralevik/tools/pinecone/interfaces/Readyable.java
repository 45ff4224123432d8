/*
 * Single no-argument ready callback, also required of every game actor.
 */
package com.bralevik.tools.pinecone.interfaces;

public interface Readyable {

    public void ready();
}
