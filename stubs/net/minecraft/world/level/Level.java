// Stand-in for Minecraft's Level: a dimension and its game time.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Level {
    private final ResourceKey<Level> dimension;
    /**
     * Changes only via setGameTime, not each tick as in Minecraft.
     */
    private long gameTime;

    public Level(ResourceLocation dimension) {
        this.dimension = ResourceKey.create(dimension);
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }
}
