// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {

    /** Registers every @SubscribeEvent method of the object that takes one event. */
    void register(Object target);

    /** Calls the listeners that accept the event, HIGHEST first; answers whether it was canceled. */
    boolean post(Event event);
}
