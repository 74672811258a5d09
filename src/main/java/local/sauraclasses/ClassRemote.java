package local.sauraclasses;

import java.util.function.Consumer;

import local.sauraclasses.client.RoyalItemRenderer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Base of the class codex. ClassesMod supplies the right-click action; the model comes from the
 * royal item renderer.
 */
public class ClassRemote extends Item {
    public ClassRemote() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return RoyalItemRenderer.instance();
            }
        });
    }
}
