// Stand-in for the maker's LifeLevels mod: the mod itself, constructed by the host like a mod; its key opens the adventure menu.
package local.lifelevels;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

import org.lwjgl.glfw.GLFW;

public final class LifeLevels {
    public static final KeyMapping ADVENTURE = new KeyMapping("key.lifelevels.adventure", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_L, "key.categories.lifelevels");

    public LifeLevels(IEventBus modBus) {
        modBus.addListener(EventPriority.NORMAL, false, RegisterKeyMappingsEvent.class, event -> event.register(ADVENTURE));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, event -> {
            if (event.phase == TickEvent.Phase.END) while (ADVENTURE.m_90859_()) Minecraft.m_91087_().m_91152_(new AdventureScreen());
        });
    }
}
