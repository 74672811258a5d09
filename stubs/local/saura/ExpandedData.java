// Stand-in for the maker's Saura mod: ExpandedData, the saved expanded storage of every player.
package local.saura;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public class ExpandedData extends SavedData {
    public static final int SLOTS = 964;
    private final Map<UUID, SauraStorage> players = new HashMap<>();

    public static ExpandedData get(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_8895_().m_164861_(ExpandedData::load, ExpandedData::new, "saura_expanded");
    }

    public SauraStorage player(ServerPlayer player) {
        return players.computeIfAbsent(player.m_20148_(), id -> new SauraStorage(this));
    }

    static ExpandedData load(CompoundTag tag) {
        ExpandedData data = new ExpandedData();
        for (Tag raw : tag.m_128437_("Players", 10)) {
            CompoundTag entry = (CompoundTag) raw;
            SauraStorage storage = new SauraStorage(data);
            for (Tag item : entry.m_128437_("Items", 10))
                storage.m_6836_(((CompoundTag) item).m_128451_("Slot"), ItemStack.m_41712_((CompoundTag) item));
            data.players.put(entry.m_128342_("Id"), storage);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        players.forEach((id, storage) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Id", id);
            ListTag items = new ListTag();
            for (int slot = 0; slot < SLOTS; slot++) {
                if (storage.m_8020_(slot).m_41619_()) continue;
                CompoundTag item = storage.m_8020_(slot).m_41739_(new CompoundTag());
                item.m_128405_("Slot", slot);
                items.add(item);
            }
            entry.m_128365_("Items", items);
            list.add(entry);
        });
        tag.m_128365_("Players", list);
        return tag;
    }
}
