// Stand-in for Forge's ModList: the mods of every META-INF/mods.toml on the class path, plus those named in the system property "mods".
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static ModList instance;

    private final Set<String> modIds = new LinkedHashSet<>();

    /**
     * Unlike Forge, which lists the mods it loaded, this reads every mods.toml resource and the
     * comma-separated mods property; a file lacking a mods table throws.
     */
    private ModList() {
        try {
            for (URL url : Collections.list(ModList.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    List<Config> mods = new TomlParser().parse(reader).get("mods");
                    mods.forEach(mod -> modIds.add(mod.get("modId")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String modId : System.getProperty("mods", "").split(",")) {
            if (!modId.isBlank()) {
                modIds.add(modId.trim());
            }
        }
    }

    public static synchronized ModList get() {
        if (instance == null) {
            instance = new ModList();
        }
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public Set<String> getModIds() {
        return modIds;
    }
}
