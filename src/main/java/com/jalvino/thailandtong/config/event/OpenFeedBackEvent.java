package com.jalvino.thailandtong.config.event;

/**
 * Asks the "mine" menu to open feedback (posted by the rating prompt).
 */
public class OpenFeedBackEvent {
}
