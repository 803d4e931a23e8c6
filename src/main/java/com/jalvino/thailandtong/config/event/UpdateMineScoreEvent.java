package com.jalvino.thailandtong.config.event;

/**
 * Tells that the user rated the app (posted by the rating prompt).
 */
public class UpdateMineScoreEvent {
}
