/*
 * Receives a back-button press through a single parameterless callback.
 */
package com.bralevik.tools.pinecone.interfaces;

public interface HardwareButtons {

    public void onBackPressed();
}
