/*
 * Callback invoked when an application exit has been requested.
 */
package com.bralevik.tools.pinecone.interfaces;

public interface SystemEventListener {

    public void exitApplicationRequested();
}
