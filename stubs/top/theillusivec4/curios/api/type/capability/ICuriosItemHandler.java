// Stand-in for Curios' ICuriosItemHandler: an entity's Curios inventory.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    /** The slot type of that id, present when a loaded mod defines it. */
    Optional<ICurioStacksHandler> getStacksHandler(String identifier);
}
