/*
 * Defines the weapon item shared by the classes, one instance per Kind. Right-click on the server
 * hands control to Powers. It runs either the weapon move for this item's kind or, while sneaking,
 * the player's utility power. The item never takes durability damage, reports no use duration or
 * use animation, and draws through the shared royal item renderer on the client.
 */
package local.sauraclasses;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

/**
 * Class weapon: unbreakable, cannot be used, rendered by the royal item renderer.
 */
public final class ClassWeapon extends SwordItem {

    /**
     * The class this weapon belongs to. It is compared against the player's class before the
     * utility power runs.
     */
    public final Kind kind;

    public ClassWeapon(Kind kind) {
        // Berserker and necromancer get a damage bonus of 7 and every other kind gets 3. Only
        // berserker swings slower, at -3.0 against -2.4.
        super(Tiers.NETHERITE, kind == Kind.BERSERKER ? 7 : (kind == Kind.NECROMANCER ? 7 : 3),
                kind == Kind.BERSERKER ? -3.0F : -2.4F,
                new Properties()
                        .m_41487_(1)
                        .m_41486_()
                        .m_41497_(Rarity.EPIC));
        this.kind = kind;
    }

    @Override
    public boolean isDamageable(net.minecraft.world.item.ItemStack stack) {
        // Returning false keeps the stack from ever losing durability, whatever hits it lands.
        return false;
    }

    /**
     * On the server, right-clicking starts the class's evolving move; sneaking runs the class's
     * utility power instead, only when the weapon is of the player's class.
     */
    @Override
    public InteractionResultHolder<net.minecraft.world.item.ItemStack> m_7203_(
            Level level, Player player, InteractionHand hand) {
        // Client-side calls fall through without action, so powers run only once, on the server.
        if (player instanceof net.minecraft.server.level.ServerPlayer server) {
            // Sneaking with another class's weapon does nothing. Without sneaking, the weapon move
            // is passed this item's kind whatever the player's own class is.
            if (server.m_6144_()) { if (Powers.kind(server) == kind) Powers.utility(server); }
            else Powers.weapon(server, kind);
        }
        // The held stack is returned unchanged in both branches; the powers do not consume it.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(net.minecraft.world.item.ItemStack stack) {
        // Zero ticks, so the item never enters a held-use state after the click.
        return 0;
    }
    @Override
    public net.minecraft.world.item.UseAnim m_6164_(net.minecraft.world.item.ItemStack stack) {
        return net.minecraft.world.item.UseAnim.NONE;
    }

    @Override
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
        // Every ClassWeapon hands the client the same shared renderer instance rather than
        // creating its own.
        consumer.accept(new net.minecraftforge.client.extensions.common.IClientItemExtensions() {
            @Override
            public net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return local.sauraclasses.client.RoyalItemRenderer.instance();
            }
        });
    }

}
