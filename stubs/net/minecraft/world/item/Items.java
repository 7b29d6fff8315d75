// Stand-in for Minecraft's Items: air (ender eye and quartz are registered by id in ForgeRegistries).
package net.minecraft.world.item;

public final class Items {
    /** AIR */
    public static final Item f_41852_ = new Item(new Item.Properties());

    private Items() {
    }
}
