/*
 * Groups the storage, system-event, ad, tracking, page-opening and platform services that a
 * launcher supplies to the game.
 */
package com.bralevik.gardener;

import com.bralevik.tools.pinecone.interfaces.SystemEventListener;

public interface IGardener extends Storage, SystemEventListener, AdOperator, GameTracking, Opener, Platform {
}
