/*
 * Lets the game reach the platform host that runs it.
 */
package com.fendeto.games.mrtoc;

/**
 * The host's services: ads, analytics and sharing. Messages are the ON_ codes of MrToc.
 */
public interface IHandler {
	void sendMessage(int message);
	void sendEvent(String event);
	void trackScreen(String screen);
}
