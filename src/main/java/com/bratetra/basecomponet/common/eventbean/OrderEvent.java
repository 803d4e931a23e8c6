package com.bratetra.basecomponet.common.eventbean;

/**
 * An order event, handed to BaseActivity.ListenerOrderEvent.
 */
public class OrderEvent {
}
