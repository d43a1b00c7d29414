/*
 * Holds a base delay and a current delay, both 100, and an empty pending-object queue.
 */
package cn.lordafen.mapruler.model.entity;

import java.util.LinkedList;
import java.util.Queue;

public class SubstepDelayedLoad {

    private final long baseDelay = 100;

    private long currentDelay = 100;

    private Queue<Object> pendingQueue = new LinkedList<Object>();
}
