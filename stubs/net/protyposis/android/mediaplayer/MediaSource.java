/*
 * Stand-in for the extended media player library (not served here): a source of media to play.
 */
package net.protyposis.android.mediaplayer;

public interface MediaSource {
}
