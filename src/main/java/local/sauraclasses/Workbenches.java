/*
 * Server-side crafting of class gear. craft checks the player with valid, maps a row to a gear id
 * with recipe, and totals its items with costs. It then takes the items, gives the player the
 * stack, and calls open, which rebuilds the bench tag and sends it to that one player over
 * Net.CHANNEL. Rows 0 to 3 are the selected class's four armor pieces, row 4 is its weapon, and
 * row 5 exists only for PALADIN. Bench is a block whose interaction only points the player to the
 * Classes > Gear screen.
 */
package local.sauraclasses;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import local.saura.DownedManager;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.PacketDistributor;

public final class Workbenches {
    public static class Bench extends Block {
        public final boolean weapons;

        public Bench(boolean weapons) {
            super(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56736_));
            this.weapons = weapons;
        }

        @Override
        public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player pl, InteractionHand h,
                                         BlockHitResult hit) {
            // Only the ServerPlayer branch sends the hint text, and the result passed back depends
            // on the level's f_46443_ flag.
            if (pl instanceof ServerPlayer sp)
                sp.m_5661_(Component.m_237113_("Open Classes > Gear to craft equipment."), false);
            return InteractionResult.m_19078_(l.f_46443_);
        }
    }

    public static boolean valid(ServerPlayer p) {
        // Both craft and open stop early unless all four checks pass, including a non-negative
        // selected class index in the player's profile.
        return p.m_6084_() && !p.m_5833_() && !DownedManager.isDowned(p) && Profiles.get(p).selected >= 0;
    }

    /**
     * For a class whose id() is x, row 1 gives x_chestplate. Row 5 gives null for any class but
     * PALADIN, because it falls through to the last line, and negative rows give null too.
     */
    public static String recipe(ServerPlayer p, int row) {
        Kind k = Kind.at(Profiles.get(p).selected);
        if (k == null) return null;
        String[] armors = {"helmet", "chestplate", "leggings", "boots"};
        if (row == 5 && k == Kind.PALADIN) return "paladin_sword";
        if (row == 4) return k.weapon;
        return row >= 0 && row < 4 ? k.id() + "_" + armors[row] : null;
    }

    public static Map<Item, Integer> costs(String id) {
        BenchRecipes.init();
        Map<Item, Integer> out = new LinkedHashMap<>();
        List<BenchRecipes.Cost> cost = BenchRecipes.ALL.get(id);
        // merge adds amounts, so a recipe that lists the same item twice becomes one entry with
        // the total. LinkedHashMap keeps recipe order for the rows, and an id with no recipe gives
        // an empty map.
        if (cost != null) for (BenchRecipes.Cost c : cost) out.merge(c.item(), c.amount(), Integer::sum);
        return out;
    }

    public static boolean craft(ServerPlayer p, int row) {
        // The row encodes class index times 6 plus a slot, so row 13 means class 2, slot 1. The
        // row is rejected unless its class part equals the current selection.
        if (!valid(p) || row < 0 || row / 6 != Profiles.get(p).selected) return false;
        String id = recipe(p, row % 6);
        Map<Item, Integer> cost = costs(id);
        // An empty map means there is no recipe entry, which stops gear from being crafted for
        // free.
        if (cost.isEmpty()) return false;
        // Every count is checked before anything is removed, so a shortfall in one ingredient
        // takes nothing.
        for (var e : cost.entrySet()) if (Quests.count(p, e.getKey()) < e.getValue()) return false;
        for (var e : cost.entrySet()) Quests.remove(p, e.getKey(), e.getValue());
        ItemStack out = new ItemStack(ClassesMod.GEAR.get(id).get());
        // The crafted stack starts with ClassLevel 1 in its compound tag.
        out.m_41784_().m_128405_("ClassLevel", 1);
        Quests.give(p, out);
        // Resending the state with the open flag false lets the client's Have counts reflect the
        // items just spent.
        open(p, false);
        return true;
    }

    public static void open(ServerPlayer p, boolean open) {
        if (!valid(p)) return;
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Bench", true);
        tag.m_128405_("Selected", Profiles.get(p).selected);
        ListTag rows = new ListTag();
        // The row count comes from Powers.kind, while recipe reads the profile's selected index.
        // That gives six rows for PALADIN and five otherwise.
        for (int row = 0; row < (Powers.kind(p) == Kind.PALADIN ? 6 : 5); row++) {
            String id = recipe(p, row);
            CompoundTag r = new CompoundTag();
            r.m_128359_("Item", id);
            ListTag costs = new ListTag();
            for (var e : costs(id).entrySet()) {
                CompoundTag c = new CompoundTag();
                // Each cost carries a name string plus Need and Have counts, so the client can
                // show progress without counting the items itself.
                c.m_128359_("Name", e.getKey().m_41466_().getString());
                c.m_128405_("Need", e.getValue());
                c.m_128405_("Have", Quests.count(p, e.getKey()));
                costs.add(c);
            }
            r.m_128365_("Costs", costs);
            rows.add(r);
        }
        tag.m_128365_("Rows", rows);
        Net.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new Net.State(tag, open));
    }
}
