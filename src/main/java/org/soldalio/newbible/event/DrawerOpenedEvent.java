/*
 * Carries no data: receivers react only to the type arriving.
 */
package org.soldalio.newbible.event;

public class DrawerOpenedEvent {
}
