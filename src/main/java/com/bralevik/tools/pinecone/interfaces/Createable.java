/*
 * One-time setup hook; AssetsMgr builds its holder and manager here.
 */
package com.bralevik.tools.pinecone.interfaces;

public interface Createable {

    public void create();
}
