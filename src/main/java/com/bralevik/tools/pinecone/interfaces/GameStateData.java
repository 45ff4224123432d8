package com.bralevik.tools.pinecone.interfaces;

/**
 * Marker interface for current game state data.
 */
public interface GameStateData {

}
