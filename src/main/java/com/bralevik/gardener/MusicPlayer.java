/*
 * Controls the looping background track, taken from the game's assets under the A.MUSIC key.
 * keepPlaying() is meant to run every frame: it starts the track when the Dao's sound setting is
 * on and stops it when the setting is off. The playback methods do nothing until a game is set and
 * that asset has finished loading.
 */
package com.bralevik.gardener;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.interfaces.Createable;

public class MusicPlayer implements Createable, Disposable {
  private GardenerGame game;

  public void setGame(GardenerGame game) {
    this.game = game;
  }

  public void fullVolume(boolean full) {
    Music music = music();

    if (music != null) {
      // Full volume is 1.0; otherwise the track drops to 0.3.
      music.setVolume(full ? 1f : 0.3f);
    }
  }

  @Override
  public void create() {
  }

  public void keepPlaying() {
    Music music = music();

    if (music != null) {
      if (!music.isPlaying()) {
        if (game.getDao().isSound()) {
          music.setLooping(true);
          music.play();
        }
      } else {
        if (!game.getDao().isSound()) {
          music.stop();
        }
      }
    }
  }

  @Override
  public void dispose() {
    Music music = music();

    if (music != null) {
      music.stop();
    }

    game = null;
  }

  private Music music() {
    // Returns null rather than failing while the game, its asset manager or the music asset is not
    // ready; the enum ordinal is the index passed to getMusic.
    return game != null && game.getAssets() != null && game.getAssets().isLoaded(A.MUSIC) ?
        game.getAssets().getMusic(A.MUSIC.ordinal()) :
        null;
  }
}
