/*
 * Finds a media file's length by preparing a throwaway MediaPlayer on it.
 */
package com.britenex.share.mod.media;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Get the duration, in milliseconds, of a piece of media.
 */
public abstract class MediaDuration
{
    /**
     * Returns the duration in milliseconds, or -1 when the path is rejected or preparing fails.
     * prepare runs synchronously, so this blocks the calling thread until the media is loaded.
     */
    public static int getDuration (String path)
    {
        int duration = -1;

        MediaPlayer player = new MediaPlayer();
        try { player.setDataSource(path);
              player.prepare();
              duration = player.getDuration(); }
        catch (IllegalArgumentException | IOException ignored) {}
        finally { player.release(); }

        return duration;
    }
}
