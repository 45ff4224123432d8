/*
 * The three kinds of change a state stack request can ask for.
 */
package com.bralevik.tools.pinecone.states;

public enum GameStatesStackAction {
    PUSH,
    POP,
    CLEAR,
}
