/*
 * Receives the new integer width and height on each resize.
 */
package com.bralevik.tools.pinecone.interfaces;

public interface Resizable {

    public void resize(int width, int height);
}
