// Stand-in for FML's mod loading: the host's part that makes a @Mod class the active mod and constructs it.
package net.minecraftforge.fml;

import net.minecraftforge.fml.common.Mod;

public final class ModLoader {

    private ModLoader() {
    }

    public static <T> T load(Class<T> modClass) throws ReflectiveOperationException {
        ModLoadingContext.get().activeMod = modClass.getAnnotation(Mod.class).value();
        return modClass.getDeclaredConstructor().newInstance();
    }
}
