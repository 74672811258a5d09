/*
 * Drives a workbench screen with four input slots above the player's inventory. It runs in one of
 * two modes picked by the fusion flag. In socketing mode it adds sockets to a supported weapon and
 * moves stones into and out of them. In fusion mode it crafts tier-1 stones from ore or merges two
 * equal stones into the next tier. Each action arrives as a numeric button id in m_6366_, which
 * checks owner, bench and universe rules, charges materials through pay, and writes results into
 * the weapon's tag or into output slot 3. The slot layout, the m_5857_ rules and the routing in
 * m_7648_ share one index scheme: 0 weapon, 1 and 2 stones, 3 output, then the inventory.
 */
package local.sauraclasses;

import local.saura.UniverseManager;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SocketMenu extends AbstractContainerMenu {

    /**
     * Bench position. m_6875_ measures distance to its centre and checks the block there, and
     * m_6366_ passes it to UniverseManager.protectedBlock.
     */
    public final BlockPos pos;

    /**
     * The four working slots: 0 weapon, 1 and 2 stones, 3 output. One is created per menu, and on
     * close m_6877_ hands it to m_150411_ on the server side.
     */
    public final SimpleContainer input = new SimpleContainer(4);

    /**
     * Fixed for the life of the menu. True hides slot 0 and enables the stone-crafting buttons;
     * false hides slot 2 and enables the socket buttons. m_6875_ also uses it to decide which
     * bench block must stand at pos.
     */
    public final boolean fusion;

    /**
     * The player whose inventory built the menu; m_6875_ accepts no other player.
     */
    private final Player owner;

    /**
     * Built from a network buffer that holds the position first and then the fusion flag, so
     * whatever writes the buffer must use the same order.
     */
    public SocketMenu(
            int id,
            Inventory inv,
            FriendlyByteBuf buf
    ) {

        this(
                id,
                inv,
                buf.m_130135_(),
                buf.readBoolean()
        );

    }

    public SocketMenu(
            int id,
            Inventory inv,
            BlockPos pos,
            boolean fusion
    ) {

        super(
                ClassesMod.SOCKET_MENU.get(),
                id
        );

        owner = inv.f_35978_;

        this.pos = pos;

        this.fusion = fusion;

        // Hidden slots are parked far off-screen.
        int[] slotX =
                fusion
                        ? new int[]{
                        -10000,
                        42,
                        126,
                        254
                }
                        : new int[]{
                        34,
                        126,
                        -10000,
                        254
                };

        // The input slots are added first so they take menu indices 0 to 3, which m_6366_ and
        // m_7648_ both assume. Fusion mode places them at x -10000, 42, 126, 254; socket mode at
        // 34, 126, -10000, 254.
        for (int slotId = 0; slotId < 4; slotId++) {

            // Copied into a final local so the anonymous Slot below can capture it.
            final int slotIndex = slotId;

            m_38897_(
                    new Slot(
                            input,
                            slotId,
                            slotX[slotId],
                            46
                    ) {

                        // Reports slot 0 out of play in fusion mode and slot 2 out of play in
                        // socket mode, matching their off-screen x positions.
                        @Override
                        public boolean m_6659_() {

                            return fusion
                                    ? slotIndex != 0
                                    : slotIndex != 2;

                        }

                        @Override
                        public boolean m_5857_(
                                ItemStack stack
                        ) {

                            // A slot that is out of play refuses every stack, so nothing can be
                            // placed into the hidden slot.
                            if (!m_6659_()) {
                                return false;
                            }

                            // Slot 3 only receives results written by m_6366_, never items placed
                            // by hand.
                            if (slotIndex == 3) {
                                return false;
                            }

                            if (slotIndex == 0) {

                                return
                                        WeaponGrowth
                                                .supported(
                                                        stack
                                                );

                            }

                            // Slots 1 and 2 take any Stone, whatever its element or tier; matching
                            // is checked only when a button is pressed.
                            return
                                    stack.m_41720_()
                                            instanceof
                                            SocketStones.Stone;

                        }

                        // The weapon slot is capped at 1 so m_6366_ edits the tag of a single
                        // weapon; the stone slots allow 64.
                        @Override
                        public int m_6641_() {

                            return slotIndex == 0
                                    ? 1
                                    : 64;

                        }

                    }
            );

        }

        // Main inventory rows: inventory indices 9 to 35 become menu indices 4 to 30. For row 1,
        // col 2 the inventory index is 2 + 9 + 9 = 20 and the slot sits at x 88, y 164.
        for (int row = 0; row < 3; row++) {

            for (
                    int col = 0;
                    col < 9;
                    col++
            ) {

                m_38897_(
                        new Slot(
                                inv,
                                col
                                        + row * 9
                                        + 9,
                                52
                                        + col * 18,
                                146
                                        + row * 18
                        )
                );

            }

        }

        // Hotbar inventory indices 0 to 8 become menu indices 31 to 39, at y 204, starting at x 34
        // rather than the grid's 52.
        for (int col = 0; col < 9; col++) {

            m_38897_(
                    new Slot(
                            inv,
                            col,
                            34 + col * 18,
                            204
                    )
            );

        }

    }

    /**
     * The menu stays usable only while all of these hold: the player is the owner, m_6084_ is
     * true, the m_20275_ value to the bench centre is at most 64, and the block at pos is the
     * bench for this mode. A socket menu opened at a fusion bench therefore fails.
     */
    @Override
    public boolean m_6875_(
            Player player
    ) {

        return
                player == owner
                        &&
                        player.m_6084_()
                        &&
                        player.m_20275_(
                                pos.m_123341_()
                                        + 0.5,
                                pos.m_123342_()
                                        + 0.5,
                                pos.m_123343_()
                                        + 0.5
                        )
                        <= 64
                        &&
                        player.m_9236_()
                                .m_8055_(pos)
                                .m_60713_(
                                        fusion
                                                ? ClassesMod.FUSION_BENCH
                                                .get()
                                                : ClassesMod.SOCKET_BENCH
                                                .get()
                                );

    }

    /**
     * Picks the ore paid for the next socket from the current socket count, clamped to 0..4. A
     * count of 0 gives skyiron and 2 gives cosmic_metal; 7 clamps to infinity_ore and -3 clamps to
     * skyiron.
     */
    public static String socketMaterial(
            int current
    ) {

        String[] values =
                {
                        "skyiron",
                        "titanium_bloom",
                        "cosmic_metal",
                        "netherstar_ore",
                        "infinity_ore"
                };

        return values[
                Math.max(
                        0,
                        Math.min(
                                4,
                                current
                        )
                )
                ];

    }

    /**
     * Charges amount of item through Quests and returns whether the action may go ahead; every
     * false path first sends the player a message. Callers run it just before changing anything,
     * so a failed payment leaves the inputs as they were.
     */
    private boolean pay(
            ServerPlayer player,
            Item item,
            int amount
    ) {

        // When m_7500_ is true, nothing is counted or removed.
        if (player.m_7500_()) {
            return true;
        }

        // Covers a material lookup that gave null or Items.f_41852_; either one blocks the action.
        if (
                item == null
                        ||
                        item == Items.f_41852_
        ) {

            player.m_5661_(
                    Component.m_237113_(
                            "Required Fantasy Ore material is unavailable."
                    ),
                    false
            );

            return false;

        }

        if (
                Quests.count(
                        player,
                        item
                )
                        < amount
        ) {

            // The message counts again so it can show how much the player holds, as in Requires 8
            // ... (you have 3).
            player.m_5661_(
                    Component.m_237113_(
                            "Requires "
                                    + amount
                                    + " "
                                    + item
                                    .m_41466_()
                                    .getString()
                                    + " (you have "
                                    + Quests.count(
                                    player,
                                    item
                            )
                                    + ")."
                    ),
                    false
            );

            return false;

        }

        // Removal happens only after the count check has passed.
        Quests.remove(
                player,
                item,
                amount
        );

        return true;

    }

    /**
     * Runs one button action and returns true only when something changed. The guards come first:
     * a server player, a still-valid menu, Workbenches.valid, the m_142621_ stack passing
     * m_41619_, UniverseManager permission, and pos not protected.
     */
    @Override
    public boolean m_6366_(
            Player player,
            int id
    ) {

        // Client-side calls return false, so all paying and item changes happen on the server.
        if (
                !(
                        player
                                instanceof
                                ServerPlayer serverPlayer
                )
        ) {
            return false;
        }

        if (
                !m_6875_(player)
                        ||
                        !Workbenches.valid(
                                serverPlayer
                        )
                        ||
                        !m_142621_()
                        .m_41619_()
        ) {
            return false;
        }

        if (
                !UniverseManager.allowed(
                        serverPlayer,
                        true
                )
                        ||
                        UniverseManager.protectedBlock(
                                serverPlayer,
                                pos
                        )
        ) {
            return false;
        }

        // The three slots are read up front; the branches below change these stacks in place.
        ItemStack weapon =
                input.m_8020_(0);

        ItemStack first =
                input.m_8020_(1);

        ItemStack second =
                input.m_8020_(2);

        // In fusion mode, output slot 3 must pass m_41619_ before any button works, so an earlier
        // result is never replaced.
        if (fusion) {

            if (
                    !input.m_8020_(3)
                            .m_41619_()
            ) {
                return false;
            }

            // Buttons from 10 upwards craft a tier-1 stone of each element.
            if (
                    id >= 10
                            &&
                            id <
                                    10
                                            + SocketStones
                                            .Element
                                            .values().length
            ) {

                // There are 14 elements, so ids 10 to 23 are valid; id 12 maps to WATER and costs
                // 4 celestium.
                SocketStones.Element element =
                        SocketStones.Element
                                .values()[id - 10];

                if (
                        !pay(
                                serverPlayer,
                                ClassesMod.material(
                                        element.ore
                                ),
                                4
                        )
                ) {
                    return false;
                }

                input.m_6836_(
                        3,
                        SocketStones.stack(
                                element,
                                1
                        )
                );

            } else if (id == 3) {

                // Fusion button 3 merges the stones in slots 1 and 2.
                if (
                        !(
                                first.m_41720_()
                                        instanceof
                                        SocketStones.Stone
                                        one
                        )
                ) {
                    return false;
                }

                if (
                        !(
                                second.m_41720_()
                                        instanceof
                                        SocketStones.Stone
                                        two
                        )
                ) {
                    return false;
                }

                // Both stones must share element and tier. Tier 10 is refused because
                // SocketStones.stack has no tier-11 key to look up.
                if (
                        one.element != two.element
                                ||
                                one.tier != two.tier
                                ||
                                one.tier >= 10
                ) {
                    return false;
                }

                // The cost is tier × 2 of that tier's catalyst: two tier-3 stones cost 6
                // aetherium, and two tier-9 stones cost 18 infinity_ore.
                if (
                        !pay(
                                serverPlayer,
                                ClassesMod.material(
                                        SocketStones
                                                .catalyst(
                                                        one.tier
                                                )
                                ),
                                one.tier * 2
                        )
                ) {
                    return false;
                }

                // One stone is taken from each slot only after payment has succeeded, then the
                // next-tier stone goes into slot 3.
                first.m_41774_(1);
                second.m_41774_(1);

                input.m_6836_(
                        3,
                        SocketStones.stack(
                                one.element,
                                one.tier + 1
                        )
                );

            } else {
                return false;
            }

        } else {

            // Every socket-mode button needs a supported weapon in slot 0.
            if (
                    !WeaponGrowth
                            .supported(weapon)
            ) {
                return false;
            }

            // The changes below are written into this tag of the weapon in slot 0.
            CompoundTag tag =
                    weapon
                            .m_41784_();

            int sockets =
                    WeaponGrowth
                            .sockets(
                                    weapon
                            );

            ListTag socketed =
                    WeaponGrowth
                            .gems(
                                    weapon
                            );

            // Button 0 adds a socket, up to 5 in total. The price is 4 × (sockets + 1) of
            // socketMaterial(sockets): the first socket costs 4 skyiron and the fifth costs 20
            // infinity_ore.
            if (id == 0) {

                if (
                        sockets >= 5
                                ||
                                !pay(
                                        serverPlayer,
                                        ClassesMod.material(
                                                socketMaterial(
                                                        sockets
                                                )
                                        ),
                                        4 * (sockets + 1)
                                )
                ) {
                    return false;
                }

                tag.m_128405_(
                        "SCSockets",
                        sockets + 1
                );

            } else if (id == 1) {

                // Button 1 sockets the stone from slot 1 while a free socket remains.
                if (
                        !(
                                first.m_41720_()
                                        instanceof
                                        SocketStones.Stone
                                        stone
                        )
                ) {
                    return false;
                }

                if (
                        socketed.size()
                                >= sockets
                ) {
                    return false;
                }

                // Each gem is stored as the element ordinal plus the tier. Button 2 reads the same
                // keys back, so reordering Element would change what saved gems mean.
                CompoundTag gem =
                        new CompoundTag();

                gem.m_128405_(
                        "Element",
                        stone.element
                                .ordinal()
                );

                gem.m_128405_(
                        "Tier",
                        stone.tier
                );

                // The list is stored back under SCStones so the weapon tag holds the added gem.
                socketed.add(gem);

                tag.m_128365_(
                        "SCStones",
                        socketed
                );

                first.m_41774_(1);

            } else if (id == 2) {

                // Button 2 takes out the most recently added gem, and needs output slot 3 to pass
                // m_41619_ first.
                if (
                        socketed.isEmpty()
                                ||
                                !input.m_8020_(3)
                                .m_41619_()
                ) {
                    return false;
                }

                CompoundTag gem =
                        socketed
                                .m_128728_(
                                        socketed.size() - 1
                                );

                int element =
                        gem.m_128451_(
                                "Element"
                        );

                int tier =
                        gem.m_128451_(
                                "Tier"
                        );

                // Bad stored values are refused before SocketStones.stack is called, because its
                // map lookup finds nothing for a key outside the 14 elements and tiers 1 to 10.
                if (
                        element < 0
                                ||
                                element
                                        >= SocketStones
                                        .Element
                                        .values()
                                        .length
                                ||
                                tier < 1
                                ||
                                tier > 10
                ) {
                    return false;
                }

                // The stone goes into slot 3 first; nothing between this and the list removal can
                // fail, so the gem is never lost or doubled.
                input.m_6836_(
                        3,
                        SocketStones.stack(
                                SocketStones
                                        .Element
                                        .values()[element],
                                tier
                        )
                );

                socketed.remove(
                        socketed.size() - 1
                );

                tag.m_128365_(
                        "SCStones",
                        socketed
                );

            } else {
                return false;
            }

        }

        // Only successful actions reach this point. Both input.m_6596_ and m_38946_ run after each
        // change and never after a failed action.
        input.m_6596_();

        m_38946_();

        return true;

    }

    /**
     * Moves the clicked slot's stack elsewhere and returns a copy of what it held, or
     * ItemStack.f_41583_ when nothing moved or the index is out of range.
     */
    @Override
    public ItemStack m_7648_(
            Player player,
            int index
    ) {

        if (
                index < 0
                        ||
                        index
                                >= f_38839_
                .size()
        ) {

            return
                    ItemStack.f_41583_;

        }

        Slot slot =
                f_38839_.get(index);

        if (
                !slot.m_6657_()
        ) {

            return
                    ItemStack.f_41583_;

        }

        ItemStack stack =
                slot.m_7993_();

        ItemStack copy =
                stack.m_41777_();

        // A stack in input slots 0 to 3, including the output, goes to menu indices 4 to 39.
        if (
                index < 4
        ) {

            if (
                    !m_38903_(
                            stack,
                            4,
                            f_38839_.size(),
                            true
                    )
            ) {

                return
                        ItemStack.f_41583_;

            }

        } else {

            // From the inventory, a supported weapon may go only to slot 0 and a Stone only to
            // slots 1 and 2, since end index 3 is exclusive. Any other item stays where it is.
            if (
                    WeaponGrowth
                            .supported(stack)
            ) {

                if (
                        !m_38903_(
                                stack,
                                0,
                                1,
                                false
                        )
                ) {

                    return
                            ItemStack.f_41583_;

                }

            } else if (
                    stack.m_41720_()
                            instanceof
                            SocketStones.Stone
            ) {

                if (
                        !m_38903_(
                                stack,
                                1,
                                3,
                                false
                        )
                ) {

                    return
                            ItemStack.f_41583_;

                }

            } else {

                return
                        ItemStack.f_41583_;

            }

        }

        // After a move, the source slot is either set to f_41583_ or passed to m_6654_, depending
        // on m_41619_; then m_142406_ receives the player and the moved stack.
        if (
                stack.m_41619_()
        ) {

            slot.m_5852_(
                    ItemStack.f_41583_
            );

        } else {

            slot.m_6654_();

        }

        slot.m_142406_(
                player,
                stack
        );

        return copy;

    }

    /**
     * On close, the side where f_46443_ is false passes the input container to m_150411_ so the
     * four input stacks are handled when the menu goes away.
     */
    @Override
    public void m_6877_(
            Player player
    ) {

        super.m_6877_(player);

        if (
                !player
                        .m_9236_()
                        .f_46443_
        ) {

            m_150411_(
                    player,
                    input
            );

        }

    }

}
